package com.cytalia.lft.xmlSerializer;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for Index complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "value"
})
@XmlRootElement(name = "index")
public class Index {

    // Written as the text content of the index element, typed nonNegativeInteger by the schema.
    // Null means no value is set.
    @SerializedName("value")
    @XmlValue
    @XmlSchemaType(name = "nonNegativeInteger")
    protected Integer value;
    // Excluded from XML and kept only in JSON. It defaults to true, so an index read from XML
    // always reports used.
    @SerializedName("used")
    @XmlTransient
    protected boolean used = true;

    /**
     * Gets the value of the value property.
     *
     * @return possible object is
     * {@link Integer }
     */
    public Integer getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     * @param value allowed object is
     *              {@link Integer }
     */

    public void setValue(Integer value) {
        this.value = value;
    }

    /**
     * Gets the value of the used property.
     */

    public boolean getIsUsed() {
        return used;
    }

    /**
     * Sets the value of the used property.
     */

    public void setIsUsed(boolean value) {
        this.used = value;
    }

    @Override
    public boolean equals(Object object) {
        final Index other = object instanceof Index ? (Index) object : null;
        if (other == null) {
            return false;
        }

        // Both fields take part in equals and hashCode.
        if (!(other.used == this.used)) {
            return false;
        }

        if (!Objects.equals(other.value, this.value)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        result = prime * result + (used ? 1231 : 1237);
        result = prime * result + ((value == null) ? 0 : value.hashCode());
        return result;
    }

}

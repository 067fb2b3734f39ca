package com.cytalia.lft.xmlSerializer;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Relation complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "relation")
public class Relation {

    /**
     * type is a required attribute. inline is optional, and because it is a primitive boolean, a
     * missing attribute reads as false.
     */
    @SerializedName("type")
    @XmlAttribute(name = "type", required = true)
    protected String type;
    @SerializedName("inline")
    @XmlAttribute(name = "inline")
    protected boolean inline;

    /**
     * Gets the value of the type property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setType(String value) {
        type = value;
    }

    /**
     * Gets the value of the inline property.
     */
    public boolean getInline() {
        return inline;
    }

    /**
     * Sets the value of the inline property.
     */
    public void setInline(boolean value) {
        inline = value;
    }

    @Override
    public boolean equals(Object object) {
        final Relation other = object instanceof Relation ? (Relation) object : null;
        if (other == null) {
            return false;
        }

        // Both fields take part in equals and hashCode.
        if (!(other.inline == this.inline)) {
            return false;
        }

        if (!Objects.equals(other.type, this.type)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        result = prime * result + (inline ? 1231 : 1237);
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        return result;
    }
}

/*
 * Holds one entry of a collection property: its text and a used flag. JAXB binds it to XML as
 * element text plus a used attribute, and Gson binds it to JSON under the serialized names. equals
 * and hashCode cover both fields, so items that survive a round trip compare equal.
 */
package com.cytalia.lft.xmlSerializer;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for Item complex type: one element of a collection property.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "value"
})
@XmlRootElement(name = "item")
public class Item {

    // Written as the text content of the item element.
    @SerializedName("value")
    @XmlValue
    protected String value;
    // A primitive, so an item read without a used attribute keeps false.
    @SerializedName("used")
    @XmlAttribute(name = "used")
    protected boolean used;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean getUsed() {
        return used;
    }

    public void setUsed(boolean value) {
        this.used = value;
    }

    @Override
    public boolean equals(Object object) {
        final Item other = object instanceof Item ? (Item) object : null;
        if (other == null) {
            return false;
        }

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
        // 1231 and 1237 are the codes Boolean.hashCode uses; for used true and value null the
        // result is 31 * (31 + 1231) + 0 = 39122.
        result = prime * result + (used ? 1231 : 1237);
        result = prime * result + ((value == null) ? 0 : value.hashCode());
        return result;
    }
}

/*
 * Describes one named, typed property: a single value, nested properties for a group or
 * dictionary, or items for a collection whose element type is given by collectionType. JAXB writes
 * name, type, collectionType and the two flags as attributes and the two lists under wrapper
 * elements, while Gson uses the serialized names. equals and hashCode take in all eight fields,
 * and the lists are compared element by element, so nested properties and items are compared
 * recursively through their own equals.
 */
package com.cytalia.lft.xmlSerializer;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Property complex type. Gson reads and writes it through PropertyTypeAdapter.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {

})
@XmlRootElement(name = "property")
public class Property {

    // value is an optional child element; the rest of the scalar fields are attributes.
    @SerializedName("value")
    protected String value;
    // Inner properties of a group or dictionary property, written as "property" elements inside
    // an "innerProperties" wrapper.
    @SerializedName("innerProperties")
    @XmlElementWrapper(name = "innerProperties")
    @XmlElement(name = "property")
    protected List<Property> properties;
    // Items of a collection property.
    @SerializedName("items")
    @XmlElementWrapper(name = "items")
    @XmlElement(name = "item")
    protected List<Item> items;
    // name and type are declared required; collectionType and the two flags are optional
    // attributes.
    @SerializedName("name")
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @SerializedName("type")
    @XmlAttribute(name = "type", required = true)
    protected String type;
    // Element type name of a collection property.
    @SerializedName("collectionType")
    @XmlAttribute(name = "collectionType")
    protected String collectionType;
    // Both flags are primitives, so an absent attribute reads as false.
    @SerializedName("used")
    @XmlAttribute(name = "used")
    protected boolean used;
    @SerializedName("isRegExp")
    @XmlAttribute(name = "isRegExp")
    protected boolean isRegExp;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(String value) {
        this.collectionType = value;
    }

    public boolean getUsed() {
        return used;
    }

    public void setUsed(boolean value) {
        this.used = value;
    }

    public boolean getIsRegExp() {
        return isRegExp;
    }

    public void setIsRegExp(boolean value) {
        this.isRegExp = value;
    }

    // May return null; no list is created here.
    public List<Property> getProperties() {
        return properties;
    }

    // The given list is stored as it is, so a list made with List.of stays unmodifiable, and
    // adding to the result of getProperties afterwards throws UnsupportedOperationException.
    public void setProperties(List<Property> value) {
        this.properties = value;
    }

    // May return null; no list is created here.
    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> value) {
        this.items = value;
    }

    // A null list and an empty list are unequal here, because Objects.equals treats only two nulls
    // as equal; for a round trip to compare equal, the reader must keep the difference between a
    // missing wrapper and an empty one.
    @Override
    public boolean equals(Object object) {
        final Property other = object instanceof Property ? (Property) object : null;
        if (other == null) {
            return false;
        }

        if (!(other.used == this.used) || !(other.isRegExp == this.isRegExp)) {
            return false;
        }

        if (!Objects.equals(other.name, this.name)) {
            return false;
        }

        if (!Objects.equals(other.type, this.type)) {
            return false;
        }

        if (!Objects.equals(other.value, this.value)) {
            return false;
        }

        if (!Objects.equals(other.collectionType, this.collectionType)) {
            return false;
        }

        // List.equals checks size and order and then calls Property.equals on each pair, so the
        // comparison descends through every nested group.
        if (!Objects.equals(other.properties, this.properties)) {
            return false;
        }

        if (!Objects.equals(other.items, this.items)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same eight fields as equals, so equal properties give equal hashes; list hashes
        // depend on every element's hashCode, recursively.
        final int prime = 31;
        int result = 1;
        result = prime * result + (used ? 1231 : 1237);
        result = prime * result + (isRegExp ? 1231 : 1237);
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        result = prime * result + ((value == null) ? 0 : value.hashCode());
        result = prime * result + ((collectionType == null) ? 0 : collectionType.hashCode());
        result = prime * result + ((properties == null) ? 0 : properties.hashCode());
        result = prime * result + ((items == null) ? 0 : items.hashCode());
        return result;
    }
}

package com.cytalia.lft.xmlSerializer;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Identification complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {

})
@XmlRootElement(name = "identification")
public class Identification {

    // Written to XML as a "properties" wrapper holding one "property" element per entry; the JSON
    // key is "properties".
    @SerializedName("properties")
    @XmlElementWrapper(name = "properties")
    @XmlElement(name = "property")
    protected List<Property> properties;
    // The JSON key is "ordinalIndex", not "index". With field access and no XML annotation, JAXB
    // still maps this field to an element named "index".
    @SerializedName("ordinalIndex")
    protected Index index;
    @SerializedName("vri")
    @XmlElementWrapper(name = "vri")
    @XmlElement(name = "relatedObject")
    protected List<RelatedObject> relatedObjects;

    /**
     * Gets the value of the relatedObjects property.
     *
     * @return possible object is
     * {@link List<RelatedObject> }
     */
    public List<RelatedObject> getRelatedObjects() {
        return relatedObjects;
    }

    /**
     * Sets the value of the relatedObjects property.
     *
     * @param value allowed object is
     *              {@link List<RelatedObject> }
     */
    public void setRelatedObjects(List<RelatedObject> value) {
        this.relatedObjects = value;
    }

    /**
     * Sets the value of the properties property.
     *
     * @param value allowed object is
     *              {@link List<Property> }
     */
    public void setProperties(List<Property> value) {
        // Null is stored as an empty list. equals compares fields directly, so an object whose
        // list was never set (null) is not equal to one holding an empty list.
        if (value == null) {
            value = new ArrayList<Property>();
        }

        this.properties = value;
    }

    /**
     * Gets the value of the properties property.
     *
     * @return possible object is
     * {@link List<Property> }
     */
    public List<Property> getProperties() {
        // Creates the list on first access, so callers can add to the returned list. The returned
        // list is the stored one, so changes to it change this object.
        if (properties == null) {
            properties = new ArrayList<Property>();
        }
        return properties;
    }

    /**
     * Gets the value of the index property.
     *
     * @return possible object is
     * {@link Index }
     */
    public Index getIndex() {
        return index;
    }

    /**
     * Sets the value of the index property.
     *
     * @param value allowed object is
     *              {@link Index }
     */
    public void setIndex(Index value) {
        this.index = value;
    }

    @Override
    public boolean equals(Object object) {
        final Identification other = object instanceof Identification ? (Identification) object : null;
        if (other == null) {
            return false;
        }

        // equals and hashCode use the same three fields, so equal objects always hash alike.
        if (!Objects.equals(other.index, this.index)) {
            return false;
        }

        if (!Objects.equals(other.properties, this.properties)) {
            return false;
        }

        if (!Objects.equals(other.relatedObjects, this.relatedObjects)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((index == null) ? 0 : index.hashCode());
        result = prime * result + ((properties == null) ? 0 : properties.hashCode());
        result = prime * result + ((relatedObjects == null) ? 0 : relatedObjects.hashCode());
        return result;
    }
}

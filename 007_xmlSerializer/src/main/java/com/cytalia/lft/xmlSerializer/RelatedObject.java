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
 * <p>Java class for RelatedObject complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {

})
@XmlRootElement(name = "relatedObject")
public class RelatedObject {

    // Marked required in the XML mapping, but in Java the list can still be null, because the
    // setter stores whatever it is given.
    @SerializedName("relations")
    @XmlElementWrapper(name = "relations", required = true)
    @XmlElement(name = "relation")
    protected List<Relation> relations;
    // path is written as an attribute of relatedObject, not as a child element.
    @SerializedName("path")
    @XmlAttribute(name = "path", required = true)
    protected String path;

    /**
     * Sets the value of the relations property.
     *
     * @param value allowed object is
     *              {@link List<Relation> }
     */
    public void setRelations(List<Relation> value) {
        // Unlike Identification.setProperties, null is stored as it is, so getRelations may return
        // null.
        relations = value;
    }

    /**
     * Gets the value of the relations property.
     *
     * @return possible object is
     * {@link List<Relation> }
     */
    public List<Relation> getRelations() {
        return relations;
    }

    /**
     * Gets the value of the path property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setPath(String value) {
        path = value;
    }

    @Override
    public boolean equals(Object object) {
        final RelatedObject other = object instanceof RelatedObject ? (RelatedObject) object : null;
        if (other == null) {
            return false;
        }

        // equals and hashCode use the same two fields. List equality depends on order, so the same
        // relations in a different order are not equal.
        if (!Objects.equals(other.path, this.path)) {
            return false;
        }

        if (!Objects.equals(other.relations, this.relations)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((path == null) ? 0 : path.hashCode());
        result = prime * result + ((relations == null) ? 0 : relations.hashCode());
        return result;
    }
}

package com.cytalia.lft.xmlSerializer;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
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
 * <p>Java class for TestObject complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {

})
@XmlRootElement(name = "objects")
public class TestObject {

    // name, codeName and identification are required child elements; description and image are
    // optional.
    @SerializedName("name")
    @XmlElement(required = true)
    protected String name;
    @SerializedName("codeName")
    @XmlElement(required = true)
    protected String codeName;
    @SerializedName("description")
    protected String description;
    @SerializedName("identification")
    @XmlElement(required = true)
    protected Identification identification;
    @SerializedName("image")
    protected String image;
    // Children make a recursive tree. Each child is written as an "object" element inside a
    // "children" wrapper, while a TestObject used as the root element is named "objects". equals
    // and hashCode walk the whole subtree, so their cost grows with the size of the tree.
    @SerializedName("children")
    @XmlElementWrapper(name = "children")
    @XmlElement(name = "object")
    protected List<TestObject> children;
    // type and technology are required attributes.
    @SerializedName("type")
    @XmlAttribute(name = "type", required = true)
    protected String type;
    @SerializedName("technology")
    @XmlAttribute(name = "technology", required = true)
    protected String technology;
    // The name is "subtype" in both XML and JSON; only the Java field is camel-cased.
    @SerializedName("subtype")
    @XmlAttribute(name = "subtype")
    protected String subType;
    // Written as a "tags" wrapper holding "tag" elements. Unlike children, the list has no
    // empty-list default and may be null.
    @SerializedName("tags")
    @XmlElementWrapper(name = "tags")
    @XmlElement(name = "tag")
    protected List<String> tags;

    /**
     * Gets the value of the name property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the codeName property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getCodeName() {
        return codeName;
    }

    /**
     * Sets the value of the codeName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCodeName(String value) {
        this.codeName = value;
    }

    /**
     * Gets the value of the description property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the identification property.
     *
     * @return possible object is
     * {@link Identification }
     */
    public Identification getIdentification() {
        return identification;
    }

    /**
     * Sets the value of the identification property.
     *
     * @param value allowed object is
     *              {@link Identification }
     */
    public void setIdentification(Identification value) {
        this.identification = value;
    }

    /**
     * Gets the value of the image property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getImage() {
        return image;
    }

    /**
     * Sets the value of the image property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setImage(String value) {
        image = value;
    }

    /**
     * Gets the value of the children property.
     *
     * @return possible object is
     * {@link List<TestObject> }
     */
    public List<TestObject> getChildren() {
        // Creates the list on first access. The list returned is the stored one, so adding to it
        // adds children to this object.
        if (children == null) {
            children = new ArrayList<TestObject>();
        }
        return this.children;
    }

    /**
     * Sets the value of the children property.
     *
     * @param value allowed object is
     *              {@link List<TestObject> }
     */
    public void setChildren(List<TestObject> value) {
        // Null is stored as an empty list. equals still treats a never-set (null) list and an
        // empty list as different.
        if (value == null) {
            value = new ArrayList<TestObject>();
        }
        children = value;
    }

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
        this.type = value;
    }

    /**
     * Gets the value of the subType property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSubType() {
        return subType;
    }

    /**
     * Sets the value of the subType property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSubType(String value) {
        this.subType = value;
    }

    /**
     * Gets the value of the technology property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTechnology() {
        return technology;
    }

    /**
     * Sets the value of the technology property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTechnology(String value) {
        this.technology = value;
    }

    /**
     * Gets the value of the tags property.
     *
     * @return possible object is {@link List<String> }
     */
    public List<String> getTags() {
        // May return null; no list is created here.
        return tags;
    }

    /**
     * Sets the value of the tags property.
     *
     * @param value allowed object is  {@link List<String> }
     */
    public void setTags(List<String> value) {
        tags = value;
    }

    @Override
    public boolean equals(Object object) {
        final TestObject other = object instanceof TestObject ? (TestObject) object : null;
        if (other == null) {
            return false;
        }

        // All ten fields are compared, and they are the same fields hashCode uses, which keeps
        // equal objects hashing alike.
        if (!Objects.equals(other.codeName, this.codeName)) {
            return false;
        }

        if (!Objects.equals(other.name, this.name)) {
            return false;
        }

        if (!Objects.equals(other.description, this.description)) {
            return false;
        }

        if (!Objects.equals(other.image, this.image)) {
            return false;
        }

        if (!Objects.equals(other.type, this.type)) {
            return false;
        }

        if (!Objects.equals(other.subType, this.subType)) {
            return false;
        }

        if (!Objects.equals(other.technology, this.technology)) {
            return false;
        }

        if (!Objects.equals(other.identification, this.identification)) {
            return false;
        }

        if (!Objects.equals(other.children, this.children)) {
            return false;
        }

        if (!Objects.equals(other.tags, this.tags)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The order of the terms changes the hash value but not whether it agrees with equals.
        result = prime * result + ((children == null) ? 0 : children.hashCode());
        result = prime * result + ((tags == null) ? 0 : tags.hashCode());
        result = prime * result + ((codeName == null) ? 0 : codeName.hashCode());
        result = prime * result + ((description == null) ? 0 : description.hashCode());
        result = prime * result + ((identification == null) ? 0 : identification.hashCode());
        result = prime * result + ((image == null) ? 0 : image.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((technology == null) ? 0 : technology.hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        result = prime * result + ((subType == null) ? 0 : subType.hashCode());
        return result;
    }
}

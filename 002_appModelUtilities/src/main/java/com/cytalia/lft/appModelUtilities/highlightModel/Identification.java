/*
 * Describes how one test object is identified: a list of properties, an optional ordinal index and
 * an optional list of related objects, under the JSON keys in the Gson annotations.
 * getAllProperties flattens the index and the properties into one list.
 */
package com.cytalia.lft.appModelUtilities.highlightModel;

import com.google.gson.annotations.SerializedName;
import com.cytalia.lft.sdkUtilities.model.IProperty;

import java.util.ArrayList;
import java.util.List;

public class Identification {

    @SerializedName("properties")
    private List<Property> identificationProperties;

    @SerializedName("ordinalIndex")
    private Integer index;

    @SerializedName("vri")
    private List<Relation> relatedObjects;

    public Identification() {
        // The property list starts empty so that addProperty works on a newly built object.
        this.identificationProperties = new ArrayList<>();
    }

    public List<Relation> getRelations(){
        return this.relatedObjects;
    }

    public boolean hasIndex() {
        return null != this.index;
    }

    public boolean hasVri() {
        return null != this.relatedObjects && this.relatedObjects.size() > 0;
    }

    public void addProperty(Property property) {
        this.identificationProperties.add(property);
    }

    public List<IProperty> getAllProperties() {
        ArrayList<IProperty> allIdentificationProperties = new ArrayList<>();

        if (this.hasIndex()) {
            Property indexAsProperty = new Property();
            indexAsProperty.setName("Index");
            indexAsProperty.setType("int");
            // An index of 2 becomes a property named Index with type int and value "2", placed
            // ahead of every other property.
            indexAsProperty.setValue(this.index.toString());
            allIdentificationProperties.add(indexAsProperty);
        }

        allIdentificationProperties.addAll(identificationProperties);
        return allIdentificationProperties;
    }
}

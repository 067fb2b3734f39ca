/*
 * Gson model of one identification property, exposed through IProperty. Scalar values sit in
 * value. Dictionary and group properties nest further Property objects in innerProperties.
 * Collection properties list their Item values in items, next to collectionType. Both list getters
 * build new containers on each call, so callers never get null when the JSON leaves a key out, and
 * what they change does not reach the stored lists.
 */
package com.cytalia.lft.appModelUtilities.highlightModel;

import com.google.gson.annotations.SerializedName;
import com.cytalia.lft.sdkUtilities.model.IItem;
import com.cytalia.lft.sdkUtilities.model.IProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of one identification property as the designer sends it, under the same names as
 * the application model's JSON.
 */
public class Property implements IProperty {

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private String type;

    @SerializedName("value")
    private String value;

    @SerializedName("collectionType")
    private String collectionType;

    /**
     * Filled from the JSON key "isRegExp"; when the key is absent Gson leaves it false, so the
     * property reads as not a regular expression.
     */
    @SerializedName("isRegExp")
    private boolean regularExpression;

    @SerializedName("innerProperties")
    private List<Property> innerProperties;

    @SerializedName("items")
    private List<Item> items;

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getCollectionType() {
        return collectionType;
    }

    @Override
    public boolean isRegularExpression() {
        return regularExpression;
    }

    /**
     * A new list, empty when the JSON has none.
     */
    @Override
    public List<IProperty> getInnerProperties() {
        return innerProperties == null ? new ArrayList<>() : new ArrayList<>(innerProperties);
    }

    @Override
    public IItem[] getItems() {
        // The array is sized to the list, and the items keep their order; when the items key is
        // missing the result is a zero-length array.
        return items == null ? new IItem[0] : items.toArray(new IItem[0]);
    }
}

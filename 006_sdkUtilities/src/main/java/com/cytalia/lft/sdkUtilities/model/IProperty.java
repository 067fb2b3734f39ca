package com.cytalia.lft.sdkUtilities.model;

import java.util.List;

/**
 * Describes a property: name, type, value, and for enum types its items and inner properties.
 */
public interface IProperty {
    /**
     * The property value
     */
    String getValue();

    /**
     * Sets the value
     * @param value
     */
    void setValue(String value);

    String getName();
    String getType();
    String getCollectionType();
    
    boolean isRegularExpression();
    
    /**
     * The property inner properties
     */
    List<IProperty> getInnerProperties();

    /**
     * The items of an enum type
     */
    IItem[] getItems();
}

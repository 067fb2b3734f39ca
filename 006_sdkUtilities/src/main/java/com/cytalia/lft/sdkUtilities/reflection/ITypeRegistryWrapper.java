package com.cytalia.lft.sdkUtilities.reflection;

import com.hp.lft.sdk.internal.metadata.PropertyMetadata;
import com.cytalia.lft.sdkUtilities.TechnologyNotSupportedException;
import com.cytalia.lft.sdkUtilities.TypeNotRegisteredException;
import com.cytalia.lft.xmlSerializer.Property;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * Interface for TypeRegistry wrapper
 */
public interface ITypeRegistryWrapper {
    /**
     * @return The supported technologies
     */
    Iterable<String> getTechnologies();

    /**
     * Retrieves TestObjectsMetadata per Technology
     * @param technology
     * @return List of LeanFT TestObject names per technology.
     * @throws IllegalArgumentException
     * @throws TechnologyNotSupportedException
     */
    List<String> getTypesPerTechnology(String technology) throws IllegalArgumentException, TechnologyNotSupportedException;

    /**
     * Retrieves Properties per TestObjectMetadata
     * @param technology
     * @param typeName
     * @return List of Properties per typeName
     */
    List<Property> getProperties(String technology, String typeName) throws Exception;

    /**
     * Gets Property per given property name
     * @param technology
     * @param typeName
     * @param propertyName
     */
    Property getProperty(String technology, String typeName, String propertyName) throws IllegalArgumentException, TechnologyNotSupportedException, TypeNotRegisteredException;

    /**
     * Gets the LeanFT SDK property metadata per given property name
     * @param technology technology name
     * @param typeName type name
     * @param propertyName Property name
     * @return The property metadata from the TypeRegistry or null in case the property couldn't be found
     * @throws IllegalArgumentException
     * @throws TechnologyNotSupportedException
     * @throws TypeNotRegisteredException
     */
    com.hp.lft.sdk.internal.metadata.PropertyMetadata getPropertyMetadata(String technology, String typeName, String propertyName) throws IllegalArgumentException, TechnologyNotSupportedException, TypeNotRegisteredException;

    /**
     * Gets the enum values for a given enum type
     * @param technology technology name
     * @param typeName type name
     * @param enumType - enum name
     * @return A list containing all enum values
     * @throws IllegalArgumentException
     * @throws TechnologyNotSupportedException
     * @throws TypeNotRegisteredException
     */
    List<String> getEnumValues(String technology, String typeName, String enumType) throws IllegalArgumentException, TechnologyNotSupportedException, TypeNotRegisteredException;

    /**
     * Gets a value indicating whether the enum values for the selected type can be combined (bitwise operations)
     * @param technology technology name
     * @param typeName type name
     * @param enumType - enum name
     * @return isFlags
     * @throws IllegalArgumentException
     * @throws TechnologyNotSupportedException
     * @throws TypeNotRegisteredException
     */
    boolean getIsFlags(String technology, String typeName, String enumType) throws IllegalArgumentException, TechnologyNotSupportedException, TypeNotRegisteredException;

    /**
     * Gets the maximum value for the selected type
     * @param technology technology name
     * @param typeName type name
     * @param enumType - enum name
     * @return getMaxValue
     * @throws IllegalArgumentException
     * @throws TechnologyNotSupportedException
     * @throws TypeNotRegisteredException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     */
    long getMaxValue(String technology, String typeName, String enumType) throws IllegalArgumentException, TechnologyNotSupportedException, TypeNotRegisteredException, NoSuchMethodException, InvocationTargetException, IllegalAccessException;
}

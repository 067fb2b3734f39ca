/*
 * Reads the SDK type registry and presents it as plain lists, Property objects and enum facts.
 * Every lookup by property name goes through getPropertyMetadata, which resolves the technology
 * and type in the registry and scans for the name. As a result getProperty, getEnumValues,
 * getIsFlags and getMaxValue return null, an empty list, false or 0 when the property is absent.
 * getTypesPerTechnology and getPropertyMetadata rethrow internal registry exceptions as this
 * package's TechnologyNotSupportedException and TypeNotRegisteredException, with the same message.
 */
package com.cytalia.lft.sdkUtilities.reflection;

import com.hp.lft.sdk.DateRange;
import com.hp.lft.sdk.internal.TypeRegistry;
import com.hp.lft.sdk.internal.TypeRegistryImpl;
import com.hp.lft.sdk.internal.metadata.PropertyMetadata;
import com.hp.lft.sdk.internal.metadata.TestObjectMetadata;
import com.cytalia.lft.sdkUtilities.IPropertyFactory;
import com.cytalia.lft.sdkUtilities.PropertyFactory;
import com.cytalia.lft.sdkUtilities.TechnologyNotSupportedException;
import com.cytalia.lft.sdkUtilities.TypeNotRegisteredException;
import com.cytalia.lft.xmlSerializer.Property;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Type registry wrapper
 * Represents simple and easy to use way to enumerate TypeRegistry
 */
public class TypeRegistryWrapper implements ITypeRegistryWrapper {
    /**
     * Each wrapper creates its own registry, property factory and enum helper instances.
     */
    private TypeRegistry typeRegistry = new TypeRegistryImpl();
    private IPropertyFactory propertyFactory = new PropertyFactory();
    private IEnumUtils enumUtils = new EnumUtils();

    @Override
    public Iterable<String> getTechnologies()
    {
        return typeRegistry.getSupportedTechnologies();
    }

    @Override
    public List<String> getTypesPerTechnology(String technology) throws IllegalArgumentException, TechnologyNotSupportedException {
        // Type names come out in the registry's iteration order; an unknown technology surfaces as
        // this package's TechnologyNotSupportedException with the internal message.
        List<String> typesList = new ArrayList<String>();

        try {
            Iterable<TestObjectMetadata> types = typeRegistry.getTestObjectMetadataByTechnology(technology);
            for (TestObjectMetadata typeObject : types) {
                typesList.add(typeObject.getTypeName());
            }
        } catch (com.hp.lft.sdk.internal.TechnologyNotSupportedException e) {
            throw new TechnologyNotSupportedException(e.getMessage());
        }

        return typesList;
    }

    /**
     * Linear scan by exact, case-sensitive name; the first match wins and null means absent.
     */
    private TestObjectMetadata findType(Iterable<TestObjectMetadata> types, String typeName) {
        for (TestObjectMetadata typeObject : types) {
            if (typeObject.getTypeName().equals(typeName))
                return typeObject;
        }
        return null;
    }

    @Override
    public List<Property> getProperties(String technology, String typeName) throws Exception {
        List<Property> propertiesList = new ArrayList<Property>();

        // The internal TechnologyNotSupportedException propagates untranslated here; an unknown
        // typeName throws TypeNotRegisteredException.
        Iterable<TestObjectMetadata> types = typeRegistry.getTestObjectMetadataByTechnology(technology);
        TestObjectMetadata type = findType(types, typeName);
        if (type == null) {
            throw new TypeNotRegisteredException(typeName);
        }
        Iterable<PropertyMetadata> properties = type.getProperties();

        for (PropertyMetadata propertyMetadata : properties) {
            // Properties rejected by shouldIgnoreProperty are dropped before conversion.
            if (!shouldIgnoreProperty(propertyMetadata)) {
                try {
                    Property property = propertyFactory.createProperty(propertyMetadata);
                    propertiesList.add(property);
                } catch (Exception ex) {
                    // A property the factory cannot convert is reported on standard output and
                    // skipped, so the list can hold fewer entries than the metadata. The message
                    // names the metadata's class.
                    System.out.println(String.format("Error in property technology:\"%s\" typeName:\"%s\" with property \"%s\". Error:%s", technology, typeName, propertyMetadata.getClass(), ex.getMessage()));
                }
            }
        }

        return propertiesList;
    }

    @Override
    public Property getProperty(String technology, String typeName, String propertyName) throws IllegalArgumentException, TechnologyNotSupportedException, TypeNotRegisteredException {
        Property property = null;
        PropertyMetadata propertyMetadata = getPropertyMetadata(technology, typeName, propertyName);
        // A null from the metadata lookup becomes a null Property, not an exception.
        if (null != propertyMetadata) {
            property = propertyFactory.createProperty(propertyMetadata);
        }
        return property;
    }

    @Override
    public PropertyMetadata getPropertyMetadata(String technology, String typeName, String propertyName) throws IllegalArgumentException, TechnologyNotSupportedException, TypeNotRegisteredException{
        try {
            // This asks the registry for the type directly, and an internal
            // TypeNotRegisteredException it raises is rethrown as this package's exception with
            // the same message. propertyName must be non-null because it is the receiver of
            // equals; the first property with that exact name is returned.
            TestObjectMetadata objectMetadata = typeRegistry.getTestObjectMetadata(technology, typeName);
            Iterable<PropertyMetadata> propertiesMetadata = objectMetadata.getProperties();
            for (PropertyMetadata propertyMetadata : propertiesMetadata) {
                if (propertyName.equals(propertyMetadata.getName())) {
                    return propertyMetadata;
                }
            }
        }catch (com.hp.lft.sdk.internal.TechnologyNotSupportedException e) {
            throw new TechnologyNotSupportedException(e.getMessage());
        }catch (com.hp.lft.sdk.internal.TypeNotRegisteredException e){
            throw new TypeNotRegisteredException(e.getMessage());
        }
        // The type exists but has no property by that name.
        return null;
    }

    @Override
    public List<String> getEnumValues(String technology, String typeName, String propertyName) throws IllegalArgumentException, TechnologyNotSupportedException, TypeNotRegisteredException{
        List<String> ret = new ArrayList<String>();

        PropertyMetadata propertyMetadata = getPropertyMetadata(technology, typeName, propertyName);
        // The property's declared Java type goes to EnumUtils, so it must be an enum class; the
        // empty ret is returned only when the property is absent.
        if (null != propertyMetadata){
           Class<?> propertyType = propertyMetadata.getType();

            return enumUtils.getEnumValues(propertyType);
        }
        return ret;
    }

    @Override
    public boolean getIsFlags(String technology, String typeName, String enumType) throws IllegalArgumentException, TechnologyNotSupportedException, TypeNotRegisteredException {
        PropertyMetadata propertyMetadata = getPropertyMetadata(technology, typeName, enumType);
        if (null != propertyMetadata){
            // enumType is used as a property name. The answer comes from EnumUtils.isFlags on that
            // property's Java type; false when the property is absent.
            return enumUtils.isFlags(propertyMetadata.getType());
        }
        return false;
    }

    @Override
    public long getMaxValue(String technology, String typeName, String enumType) throws IllegalArgumentException, TechnologyNotSupportedException, TypeNotRegisteredException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        PropertyMetadata propertyMetadata = getPropertyMetadata(technology, typeName, enumType);
        if (null != propertyMetadata){
            // Any found property yields Long.MAX_VALUE regardless of its type, without reading
            // enum constants; an absent property yields 0.
            return Long.MAX_VALUE;
        }
        return 0;
    }

    private boolean shouldIgnoreProperty(PropertyMetadata propertyMetadata) {
        // Excludes properties named exactly "VRI" and properties whose type is DateRange. Only
        // getProperties applies this filter; the single-name lookups do not.
        return "VRI".equals(propertyMetadata.getName()) ||
               DateRange.class.equals(propertyMetadata.getType());
    }


}

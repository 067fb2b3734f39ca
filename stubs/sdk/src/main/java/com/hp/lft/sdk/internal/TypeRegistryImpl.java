// Stand-in for the SDK's type registry, computed by reflection: a type's properties are the
// getter/setter pairs of its default description class, and a grouped property's inner properties
// the pairs of its class. A boolean getter isX names the property IsX.
package com.hp.lft.sdk.internal;

import com.hp.lft.sdk.internal.metadata.DefaultDescriptionClass;
import com.hp.lft.sdk.internal.metadata.LeanFtType;
import com.hp.lft.sdk.internal.metadata.PropertyMetadata;
import com.hp.lft.sdk.internal.metadata.TestObjectMetadata;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Builds metadata afresh on every call from the interfaces that TestObjectFactoryManager found,
 * with properties sorted by name; a technology it did not find throws
 * TechnologyNotSupportedException.
 */
public class TypeRegistryImpl implements TypeRegistry {

    @Override
    public Iterable<String> getSupportedTechnologies() {
        return new ArrayList<>(TestObjectFactoryManager.getTypes().keySet());
    }

    @Override
    public Iterable<TestObjectMetadata> getTestObjectMetadataByTechnology(String technology) throws TechnologyNotSupportedException {
        List<TestObjectMetadata> metadata = new ArrayList<>();
        for (Class<?> type : technologyTypes(technology).values()) {
            metadata.add(metadata(type));
        }
        return metadata;
    }

    @Override
    public TestObjectMetadata getTestObjectMetadata(String technology, String typeName) throws TechnologyNotSupportedException, TypeNotRegisteredException {
        Class<?> type = technologyTypes(technology).get(typeName);
        if (type == null) {
            throw new TypeNotRegisteredException(technology, typeName);
        }
        return metadata(type);
    }

    private static Map<String, Class<?>> technologyTypes(String technology) throws TechnologyNotSupportedException {
        Map<String, Class<?>> technologyTypes = TestObjectFactoryManager.getTypes().get(technology);
        if (technologyTypes == null) {
            throw new TechnologyNotSupportedException(technology);
        }
        return technologyTypes;
    }

    private static TestObjectMetadata metadata(Class<?> type) {
        Class<?> descriptionClass = type.getAnnotation(DefaultDescriptionClass.class).Type();
        return new TestObjectMetadata(type.getAnnotation(LeanFtType.class).TypeName(), properties(descriptionClass));
    }

    private static List<PropertyMetadata> properties(Class<?> beanClass) {
        List<PropertyMetadata> properties = new ArrayList<>();
        for (Method getter : beanClass.getMethods()) {
            String name = getter.getName();
            String suffix = name.startsWith("get") ? name.substring(3) : name.startsWith("is") ? name.substring(2) : "";
            if (suffix.isEmpty() || getter.getParameterCount() != 0 || getter.getDeclaringClass() == Object.class) {
                continue;
            }
            try {
                beanClass.getMethod("set" + suffix, getter.getReturnType());
            } catch (NoSuchMethodException e) {
                continue;
            }
            Class<?> type = getter.getReturnType();
            String propertyName = name.startsWith("is") ? "Is" + suffix : suffix;
            properties.add(new PropertyMetadata(propertyName, type, GroupedProperty.class.isAssignableFrom(type) ? properties(type) : null));
        }
        properties.sort(Comparator.comparing(PropertyMetadata::getName));
        return properties;
    }
}

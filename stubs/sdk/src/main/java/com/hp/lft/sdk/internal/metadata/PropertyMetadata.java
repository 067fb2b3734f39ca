// Stand-in for the SDK's metadata of one property: name, Java type, and for a grouped property
// its inner properties.
package com.hp.lft.sdk.internal.metadata;

import java.util.List;

public class PropertyMetadata {
    private final String name;
    private final Class<?> type;
    private final List<PropertyMetadata> innerProperties;

    public PropertyMetadata(String name, Class<?> type, List<PropertyMetadata> innerProperties) {
        this.name = name;
        this.type = type;
        this.innerProperties = innerProperties;
    }

    public String getName() {
        return name;
    }

    public Class<?> getType() {
        return type;
    }

    /**
     * Null unless the property is grouped.
     */
    public Iterable<PropertyMetadata> getInnerProperties() {
        return innerProperties;
    }
}

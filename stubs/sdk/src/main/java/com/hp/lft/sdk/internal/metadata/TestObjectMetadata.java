// Stand-in for the SDK's metadata of a test-object type: its name and identification properties.
package com.hp.lft.sdk.internal.metadata;

import java.util.List;

public class TestObjectMetadata {
    private final String typeName;
    private final List<PropertyMetadata> properties;

    public TestObjectMetadata(String typeName, List<PropertyMetadata> properties) {
        this.typeName = typeName;
        this.properties = properties;
    }

    public String getTypeName() {
        return typeName;
    }

    public Iterable<PropertyMetadata> getProperties() {
        return properties;
    }
}

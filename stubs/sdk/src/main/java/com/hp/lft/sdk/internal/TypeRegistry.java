// Stand-in for the SDK's type registry: technologies, their test-object types and properties.
package com.hp.lft.sdk.internal;

import com.hp.lft.sdk.internal.metadata.TestObjectMetadata;

public interface TypeRegistry {
    Iterable<String> getSupportedTechnologies();

    Iterable<TestObjectMetadata> getTestObjectMetadataByTechnology(String technology) throws TechnologyNotSupportedException;

    TestObjectMetadata getTestObjectMetadata(String technology, String typeName) throws TechnologyNotSupportedException, TypeNotRegisteredException;
}

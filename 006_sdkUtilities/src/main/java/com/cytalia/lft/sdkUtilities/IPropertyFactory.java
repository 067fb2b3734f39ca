/*
 * Declares turning SDK property metadata into a serializable Property model object for the XML
 * serializer.
 */
package com.cytalia.lft.sdkUtilities;

import com.hp.lft.sdk.internal.metadata.PropertyMetadata;
import com.cytalia.lft.xmlSerializer.Property;

public interface IPropertyFactory {
	Property createProperty(PropertyMetadata propertyMetadata);
}

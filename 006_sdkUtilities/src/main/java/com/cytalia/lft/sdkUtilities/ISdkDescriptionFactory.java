/*
 * Declares building an SDK Description for a named technology and type from a list of model
 * properties; implementations may throw any exception.
 */
package com.cytalia.lft.sdkUtilities;

import com.hp.lft.sdk.Description;
import com.cytalia.lft.sdkUtilities.model.IProperty;

import java.util.List;

public interface ISdkDescriptionFactory {
	Description fromHighlightModelProperties(String technologyName, String typeName, List<IProperty> properties) throws Exception;
}

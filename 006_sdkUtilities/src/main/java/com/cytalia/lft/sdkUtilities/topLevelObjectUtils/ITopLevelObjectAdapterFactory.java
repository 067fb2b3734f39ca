/*
 * Builds adapters for the top-level objects of a technology; the implementation uses type and
 * properties only for technologies it does not list.
 */
package com.cytalia.lft.sdkUtilities.topLevelObjectUtils;

import com.cytalia.lft.sdkUtilities.ITestObjectAdapter;
import com.cytalia.lft.sdkUtilities.model.IProperty;

import java.util.List;

public interface ITopLevelObjectAdapterFactory {
    List<ITestObjectAdapter> createTopLevelObjectsAdapters(String technology, String type, List<IProperty> identificationProperties) throws Exception;
}

/*
 * Contract for building a single desktop top-level adapter from a technology, type and properties;
 * DesktopUtils returns null when nothing matches.
 */
package com.cytalia.lft.sdkUtilities.topLevelObjectUtils;

import com.cytalia.lft.sdkUtilities.ITestObjectAdapter;
import com.cytalia.lft.sdkUtilities.model.IProperty;

import java.util.List;

public interface IDesktopUtils {
    ITestObjectAdapter createTopLevelAdapter(String technology, String type, List<IProperty> identificationProperties) throws Exception;
}

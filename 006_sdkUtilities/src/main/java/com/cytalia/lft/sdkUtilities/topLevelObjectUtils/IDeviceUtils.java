/*
 * Device-listing type that adds nothing to ITopLevelObjectUtils.
 */
package com.cytalia.lft.sdkUtilities.topLevelObjectUtils;

public interface IDeviceUtils extends ITopLevelObjectUtils {
}

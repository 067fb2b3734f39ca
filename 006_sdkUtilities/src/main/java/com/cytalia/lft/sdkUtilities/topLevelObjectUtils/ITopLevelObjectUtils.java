/*
 * Common contract for utilities that return every open top-level application of one technology as
 * adapters.
 */
package com.cytalia.lft.sdkUtilities.topLevelObjectUtils;

import com.hp.lft.sdk.GeneralLeanFtException;
import com.cytalia.lft.sdkUtilities.ITestObjectAdapter;

import java.util.List;

public interface ITopLevelObjectUtils {
    List<ITestObjectAdapter> getOpenApplications() throws GeneralLeanFtException;
}

/*
 * Turns a technology name, a test object adapter and an id into an application description.
 */
package com.cytalia.lft.appModelUtilities.applicationInfo;

import com.cytalia.lft.sdkUtilities.ITestObjectAdapter;

public interface IApplicationInfoFactory {

    IApplicationInfo create(String technology, ITestObjectAdapter testObjectAdapter, int id) throws Exception;

}

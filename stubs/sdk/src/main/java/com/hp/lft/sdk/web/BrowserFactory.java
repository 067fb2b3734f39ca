// Stand-in for the SDK's access to the open browsers.
package com.hp.lft.sdk.web;

import com.hp.lft.sdk.GeneralLeanFtException;
import com.hp.lft.sdk.internal.TestObjectHandle;

public class BrowserFactory {
    public static Browser[] getAllOpenBrowsers(BrowserDescription description) throws GeneralLeanFtException {
        return TestObjectHandle.listTopLevel(Browser.class, description).toArray(new Browser[0]);
    }
}

/*
 * Wraps each browser the SDK reports as open in a TestObjectAdapter; TopLevelObjectAdapterFactory
 * uses it for both the Web and SAPUI5 technologies.
 */
package com.cytalia.lft.sdkUtilities.topLevelObjectUtils;

import com.hp.lft.sdk.GeneralLeanFtException;
import com.hp.lft.sdk.web.Browser;
import com.hp.lft.sdk.web.BrowserDescription;
import com.hp.lft.sdk.web.BrowserFactory;
import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.sdkUtilities.ITestObjectAdapter;
import com.cytalia.lft.sdkUtilities.TestObjectAdapter;

import java.util.ArrayList;
import java.util.List;

public class BrowserUtils implements IBrowserUtils {

    private static ILeanFTLogger logger = Logger.getLogger(BrowserUtils.class);

    @Override
    public List<ITestObjectAdapter> getOpenApplications() throws GeneralLeanFtException {
        logger.traceEntry();
        // The description is passed without any properties set, so no filter is added here; an
        // empty array gives an empty list.
        Browser[] openBrowsers = BrowserFactory.getAllOpenBrowsers(new BrowserDescription());
        List<ITestObjectAdapter> openBrowserAdapters = new ArrayList<>();
        for (Browser openBrowser: openBrowsers) {
            // Adapters keep the array's order, and each one gets null as its second argument, as
            // the device and session utilities also do.
            openBrowserAdapters.add(new TestObjectAdapter(openBrowser, null));
        }
        logger.traceExit();
        return openBrowserAdapters;
    }
}

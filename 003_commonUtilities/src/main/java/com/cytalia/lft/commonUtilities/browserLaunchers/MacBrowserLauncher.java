/*
 * Opens a URL in the default browser by starting the system open command; the process is started
 * and its outcome is not waited for.
 */
package com.cytalia.lft.commonUtilities.browserLaunchers;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;

import java.io.IOException;

public class MacBrowserLauncher implements BrowserLauncher {
    private ILeanFTLogger logger = Logger.getLogger(MacBrowserLauncher.class);

    @Override
    public void launch(String url) {
        logger.traceEntry(url);
        try {
            // The array form passes the URL as one argument with no shell parsing; if open cannot
            // be started, the IOException is logged and not rethrown.
            Runtime.getRuntime().exec(new String[]{"open", url});
        } catch (IOException e) {
            logger.error(e);
        }
        logger.traceExit();
    }
}

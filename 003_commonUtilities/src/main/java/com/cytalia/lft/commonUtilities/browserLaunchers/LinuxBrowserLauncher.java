/*
 * Opens a URL in the desktop's default browser by starting xdg-open; the process is started and
 * its outcome is not waited for.
 */
package com.cytalia.lft.commonUtilities.browserLaunchers;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;

import java.io.IOException;

public class LinuxBrowserLauncher implements BrowserLauncher {
    private ILeanFTLogger logger = Logger.getLogger(LinuxBrowserLauncher.class);

    @Override
    public void launch(String url) {
        logger.traceEntry(url);
        try {
            // The array form passes the URL as one argument with no shell parsing; if xdg-open
            // cannot be started, the IOException is logged and not rethrown.
            Runtime.getRuntime().exec(new String[]{"xdg-open", url});
        } catch (IOException e) {
            logger.error(e);
        }
        logger.traceExit();
    }
}

package com.cytalia.lft.commonUtilities.browserLaunchers;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;

import java.io.IOException;

public class WindowsBrowserLauncher implements BrowserLauncher {
    private ILeanFTLogger logger = Logger.getLogger(WindowsBrowserLauncher.class);

    @Override
    public void launch(String url) {
        logger.traceEntry(url);
        try {
            // The URL protocol handler opens the url in the default browser; exec does not wait
            // for it.
            Runtime.getRuntime().exec(new String[]{"rundll32", "url.dll,FileProtocolHandler", url});
        } catch (IOException e) {
            logger.error(e);
        }
        logger.traceExit();
    }
}

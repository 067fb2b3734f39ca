package com.cytalia.lft.commonUtilities.browserLaunchers;

/**
 * One implementation exists per OS; BrowserLauncherFactory chooses which one is used.
 */
public interface BrowserLauncher {
    /**
     * Launches the default browser on localhost to open the url
     * @param url The url to open in the default browser
     */
    void launch(String url);
}

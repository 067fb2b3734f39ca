/*
 * Picks one platform-specific browser launcher when the class is first loaded, using the OS name
 * from OsRecognizerImpl, and returns that same instance from every getBrowserLauncher call.
 */
package com.cytalia.lft.commonUtilities.browserLaunchers;

import com.cytalia.lft.commonUtilities.osHelpers.OsRecognizerImpl;

public class BrowserLauncherFactory {

    private static BrowserLauncher browserLauncher;

    static {
        // Only the exact strings "Windows", "Linux" and "Mac" match; for any other result the
        // field stays null and getBrowserLauncher returns null.
        String os = new OsRecognizerImpl().recognizeOs();
        if ("Windows".equals(os)) {
            browserLauncher = new WindowsBrowserLauncher();
        }
        else if ("Linux".equals(os)) {
            browserLauncher = new LinuxBrowserLauncher();
        }
        else if ("Mac".equals(os)) {
            browserLauncher = new MacBrowserLauncher();
        }
    }

    public static BrowserLauncher getBrowserLauncher() {
        return browserLauncher;
    }
}

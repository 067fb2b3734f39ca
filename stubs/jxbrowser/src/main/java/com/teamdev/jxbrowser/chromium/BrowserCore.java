// Stand-in for JxBrowser's BrowserCore: the browser engine, started by the first Browser.
package com.teamdev.jxbrowser.chromium;

public final class BrowserCore {

    static volatile boolean initialized;

    private BrowserCore() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void shutdown() {
        initialized = false;
    }
}

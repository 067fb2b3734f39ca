// Stand-in for JxBrowser's internal Environment: the operating system the browser runs on.
package com.teamdev.jxbrowser.chromium.internal;

public final class Environment {

    private Environment() {
    }

    public static boolean isMac() {
        return System.getProperty("os.name", "").startsWith("Mac");
    }
}

// Stand-in for JxBrowser's DefaultLoadHandler: decides on navigation requests of a browser.
package com.teamdev.jxbrowser.chromium;

public class DefaultLoadHandler {

    public boolean canNavigateOnBackspace() {
        return true;
    }
}

// Stand-in for JxBrowser's LoadAdapter: receives a browser's load events.
package com.teamdev.jxbrowser.chromium.events;

public abstract class LoadAdapter {

    public void onDocumentLoadedInMainFrame(LoadEvent event) {
    }
}

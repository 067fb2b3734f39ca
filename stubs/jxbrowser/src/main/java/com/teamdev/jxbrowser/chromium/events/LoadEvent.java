// Stand-in for JxBrowser's LoadEvent: a load event of a browser (its source).
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

import java.util.EventObject;

public class LoadEvent extends EventObject {

    public LoadEvent(Browser browser) {
        super(browser);
    }
}

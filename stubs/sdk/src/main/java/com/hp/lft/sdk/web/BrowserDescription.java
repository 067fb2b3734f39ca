// Stand-in for the SDK's description of a browser.
package com.hp.lft.sdk.web;

import com.hp.lft.sdk.Description;
import com.hp.lft.sdk.StringProperty;

public class BrowserDescription extends Description {
    public StringProperty getTitle() {
        return (StringProperty) get("Title");
    }

    public void setTitle(StringProperty title) {
        set("Title", title);
    }

    public BrowserType getType() {
        return (BrowserType) get("Type");
    }

    public void setType(BrowserType type) {
        set("Type", type);
    }
}

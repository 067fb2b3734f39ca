// Stand-in for the SDK's information about a browser: its type.
package com.hp.lft.sdk.web;

public class BrowserInfo {
    private final String type;

    public BrowserInfo(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}

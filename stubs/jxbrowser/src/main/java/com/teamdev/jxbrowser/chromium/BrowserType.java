// Stand-in for JxBrowser's BrowserType: how a browser renders (the stand-in renders nothing).
package com.teamdev.jxbrowser.chromium;

public enum BrowserType {
    LIGHTWEIGHT
}

// Stand-in for the SDK's browser types.
package com.hp.lft.sdk.web;

public enum BrowserType {
    CHROME, FIREFOX, EDGE, SAFARI
}

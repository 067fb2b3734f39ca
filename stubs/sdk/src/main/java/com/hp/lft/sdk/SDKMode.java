// Stand-in for the SDK's run modes.
package com.hp.lft.sdk;

public enum SDKMode {
    INTERACTIVE
}

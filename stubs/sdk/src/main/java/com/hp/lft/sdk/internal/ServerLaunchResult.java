// Stand-in for the SDK's outcome of launching the runtime engine.
package com.hp.lft.sdk.internal;

public enum ServerLaunchResult {
    ALREADY_UP,
    SUCCESS,
    FAILED,
    FAILED_CONFLICTING_PROCESS_RUNNING
}

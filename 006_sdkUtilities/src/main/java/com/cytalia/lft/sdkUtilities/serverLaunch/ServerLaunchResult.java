/*
 * Outcome of a launch attempt, mapped by ServerLaunchUtils from the SDK's internal result.
 */
package com.cytalia.lft.sdkUtilities.serverLaunch;

public enum ServerLaunchResult {
    ALREADY_UP,
    SUCCESS,
    FAILED,
    FAILED_CONFLICTING_PROCESS_RUNNING
}

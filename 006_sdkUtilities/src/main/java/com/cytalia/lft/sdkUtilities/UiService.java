/*
 * Declares calls that show server, process, licence and launch error messages; three of them
 * return a boolean.
 */
package com.cytalia.lft.sdkUtilities;

public interface UiService {
    void showLaunchServerGeneralErrorMessage();
    boolean showConflictingProcessErrorMessage();
    boolean showNoDesignLicenseMessage();
    boolean showNoValidLicenseMessage();
    void showLaunchLeanFtGeneralErrorMessage();
}

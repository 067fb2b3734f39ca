/*
 * Outcome of a license check: valid, no license, other failure.
 */
package com.cytalia.lft.sdkUtilities.license;

public enum LicenseResult {
    VALID,
    NO_VALID_LICENSE,
    GENERAL_ERROR
}

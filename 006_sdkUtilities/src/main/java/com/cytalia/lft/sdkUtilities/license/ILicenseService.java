package com.cytalia.lft.sdkUtilities.license;

import java.net.URI;

/**
 * Contract for license checks; hasValidLicense reports its outcome as a LicenseResult value.
 */
public interface ILicenseService {
    /**
     * Determines if executing license service has a valid license for required address
     */
    LicenseResult hasValidLicense(URI address);

    /**
     * Determines if executing license service requested feature is enabled
     * @param feature The requested feature
     */
    boolean isEnabled(String feature);
}

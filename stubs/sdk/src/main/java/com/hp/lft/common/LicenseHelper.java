// Stand-in for the SDK's licence feature query.
package com.hp.lft.common;

public interface LicenseHelper {
    boolean isEnabled(String feature) throws Exception;
}

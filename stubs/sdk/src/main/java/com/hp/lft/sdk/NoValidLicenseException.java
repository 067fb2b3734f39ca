// Stand-in for the SDK's exception for a refused licence.
package com.hp.lft.sdk;

public class NoValidLicenseException extends GeneralLeanFtException {
    public NoValidLicenseException(String message) {
        super("No valid license: " + message);
    }
}

// Stand-in for the SDK's general checked exception.
package com.hp.lft.sdk;

public class GeneralLeanFtException extends Exception {
    public GeneralLeanFtException(String message) {
        super(message);
    }

    public GeneralLeanFtException(String message, Throwable cause) {
        super(message, cause);
    }
}

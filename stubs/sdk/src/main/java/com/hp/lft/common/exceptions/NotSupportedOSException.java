// Stand-in for the SDK's exception for an operating system it has no helper for.
package com.hp.lft.common.exceptions;

public class NotSupportedOSException extends Exception {
    public NotSupportedOSException(String osName) {
        super("Operating system not supported: " + osName);
    }
}

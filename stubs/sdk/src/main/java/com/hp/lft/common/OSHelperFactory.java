// Stand-in for the SDK's factory of operating-system helpers.
package com.hp.lft.common;

import com.hp.lft.common.exceptions.NotSupportedOSException;

public class OSHelperFactory {
    public static OSHelper createOSHelper() throws NotSupportedOSException {
        String osName = System.getProperty("os.name");
        if (osName.contains("Windows") || osName.contains("Linux") || osName.contains("Mac")) {
            return new OSHelper();
        }
        throw new NotSupportedOSException(osName);
    }
}

/*
 * Chooses one platform-specific Configuration when the class is first loaded, based on the OS
 * name, and returns that same instance from every getConfiguration call.
 */
package com.cytalia.lft.commonUtilities.configuration;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.commonUtilities.osHelpers.OsRecognizerImpl;
import com.cytalia.lft.logger.ILeanFTLogger;

public class ConfigurationProvider {

    private static ILeanFTLogger logger = Logger.getLogger(ConfigurationProvider.class);

    private static Configuration configuration;
    static {
        String os = new OsRecognizerImpl().recognizeOs();
        // Only "Windows", "Linux" and "Mac" are matched; any other OS name leaves configuration
        // null, and getConfiguration returns null.
        if("Windows".equals(os)) {
            configuration = new WindowsConfiguration();
        } else if("Linux".equals(os)) {
            configuration = new LinuxConfiguration();
        } else if("Mac".equals(os)) {
            configuration = new MacConfiguration();
        }
    }

    public static Configuration getConfiguration() {
        return configuration;
    }

}

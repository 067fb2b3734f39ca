/*
 * Mac variant of the Unix-based configuration: it supplies the default home and SDK subfolders to
 * the base class and places per-user data in the standard ~/Library folders.
 */
package com.cytalia.lft.commonUtilities.configuration;

import java.nio.file.Path;
import java.nio.file.Paths;

public class MacConfiguration extends UnixBasedConfiguration {
    @Override
    public String getOICLocation() {
        // The executable sits inside the application bundle under Contents/MacOS, below the
        // installation location.
        return Paths.get(getInstallationLocation(), "Tools", "Object Identification Center.app", "Contents", "MacOS", "Object Identification Center").toString();
    }

    @Override
    public String getPreferencesLocation() {
        // Preferences, log configurations and the local config all share the Application Support
        // folder; logs alone go under Library/Logs.
        return Paths.get(System.getProperty("user.home"), "Library", "Application Support", "LeanFT", "Preferences").toString();
    }

    @Override
    public String getLogsLocation() {
        return Paths.get(System.getProperty("user.home"), "Library", "Logs", "LeanFT").toString();
    }

    @Override
    public String getLogConfigurationsLocation() {
        return Paths.get(System.getProperty("user.home"), "Library", "Application Support", "LeanFT", "LogConfigurations").toString();
    }

    @Override
    public Path getLocalLweConfigurationPath() {
        return Paths.get(System.getProperty("user.home"), "Library", "Application Support", "LeanFT", "config", "config.json");
    }

    @Override
    protected String getDefaultLeanFtHome() {
        return "/Applications/LeanFT";
    }

    @Override
    protected String getJavaSdkLocationInLeanFtHome() {
        // Relative paths that the base class appends with "/", e.g. "/Applications/LeanFT" gives
        // "/Applications/LeanFT/SDK/Java"; the space in "Selenium SDK" is kept as is.
        return "SDK/Java";
    }

    @Override
    protected String getSeleniumJavaSdkLocationInLeanFtHome() {
        return "Selenium SDK/Java";
    }
}

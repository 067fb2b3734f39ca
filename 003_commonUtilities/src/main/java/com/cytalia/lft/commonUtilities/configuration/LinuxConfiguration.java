/*
 * Linux variant of the Unix-based configuration: it supplies the default home and SDK subfolders
 * to the base class, and places preferences, logs, log configurations and the local config file
 * under one per-user folder.
 */
package com.cytalia.lft.commonUtilities.configuration;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Per-user files live under ~/.leanft. The installation defaults to /opt/leanft unless the
 * LEANFT_HOME system property or environment variable is set.
 */
public class LinuxConfiguration extends UnixBasedConfiguration {
    @Override
    public String getOICLocation() {
        // Resolved under the installation location, so LEANFT_HOME overrides move it too.
        return Paths.get(getInstallationLocation(), "Tools", "Object Identification Center", "object-identification-center").toString();
    }

    @Override
    public String getPreferencesLocation() {
        return Paths.get(getLeanFtUnderUserHomeDirectory(), "preferences").toString();
    }

    @Override
    public String getLogsLocation() {
        return Paths.get(getLeanFtUnderUserHomeDirectory(), "logs").toString();
    }

    @Override
    public String getLogConfigurationsLocation() {
        return Paths.get(getLeanFtUnderUserHomeDirectory(), "logconfigurations").toString();
    }

    @Override
    public Path getLocalLweConfigurationPath() {
        // The local config file lives under the user folder, while the global one in the base
        // class lives under the installation.
        return Paths.get(getLeanFtUnderUserHomeDirectory(), "config", "config.json");
    }

    @Override
    protected String getDefaultLeanFtHome() {
        return "/opt/leanft";
    }

    @Override
    protected String getJavaSdkLocationInLeanFtHome() {
        // Relative paths that the base class appends with "/", e.g. "/opt/leanft" gives
        // "/opt/leanft/sdk/Java".
        return "sdk/Java";
    }

    @Override
    protected String getSeleniumJavaSdkLocationInLeanFtHome() {
        return "selenium-sdk/Java";
    }

    private String getLeanFtUnderUserHomeDirectory() {
        // Read on each call, so a changed user.home property takes effect at once.
        return Paths.get(System.getProperty("user.home"), ".leanft").toString();
    }
}

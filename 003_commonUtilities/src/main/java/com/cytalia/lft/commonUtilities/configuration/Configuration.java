package com.cytalia.lft.commonUtilities.configuration;

import com.cytalia.lft.commonUtilities.preferences.ICommunicationSettingsService;

import java.nio.file.Path;

/**
 * Per-OS locations and settings, obtained through ConfigurationProvider. getVersion gives only
 * major.minor, while getFullVersion adds build and hot update. On Unix the last run report is
 * stored per process.
 */
public interface Configuration {

    /**
     * Gets the location where LeanFT is installed on the current machine
     * @return Installation location to the location
     */
    String getInstallationLocation();

    /**
     * Gets the location of the folder that contains all the Java SDK jars for LeanFT on the current machine
     * @return Java SDK folder location to the location
     */
    String getJavaSdkLocation();

    /**
     * Gets the location of the folder that contains all the Java SDK jars for Selenium on the current machine
     * @return Java SDK folder location to the location
     */
    String getSeleniumJavaSdkLocation();

    /**
     * Gets the location of the Object Identification Center on the current machine
     * @return Object Identification Center location
     */
    String getOICLocation();

    /**
     * Gets the location of the preferences folder in LeanFT
     * @return LeanFT preferences folder location
     */
    String getPreferencesLocation();

    /**
     * Gets the location of the logs folder in LeanFT
     * @return LeanFT logs folder location
     */
    String getLogsLocation();

    /**
     * Gets the location of the log configurations folder in LeanFT
     * @return LeanFT log configurations folder location
     */
    String getLogConfigurationsLocation();

    /**
     * Gets the html path in LeanFT
     * @return LeanFT html path in LeanFT
     */
    String getAppModelHtmlPath(String runtimeLocation);

    /**
     * Gets the version of the LeanFT installation on the current machine
     * @return LeanFT version
     */
    String getVersion();

    /**
     * Gets the full version of the LeanFT installation on the current machine
     * @return LeanFT version
     */
    String getFullVersion();

    /**
     * Gets the last report created for a test run by LFT in the current process if such exists
     * @return Last run report file path or null if no such report exists
     */
    String getLastRunReportPath();

    /**
     * Clears the path for the last run report
     */
    void clearLastRunReportPath();

    ICommunicationSettingsService getCommunicationSettingsService();

    /**
     * On Unix this resolves inside the installation location, under lwe/lightweight-engine/config.
     */
    Path getGlobalLweConfigurationPath();

    /**
     * The per-user counterpart of the global config. On Unix it resolves under the user's home
     * directory.
     */
    Path getLocalLweConfigurationPath();
}

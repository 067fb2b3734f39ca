/*
 * Shared Unix logic that locates the installation, its SDK folders, version and the per-process
 * last run report, while subclasses supply the default home and SDK subpaths through three
 * abstract hooks. The install root comes from a system property, then an environment variable,
 * then the subclass default, and every install-relative path and the version are derived from it
 * again on each call, with nothing cached. The process id, read once in the constructor, keys the
 * report entry in the user configuration, so the report methods touch only this process's entry.
 */
package com.cytalia.lft.commonUtilities.configuration;

import com.hp.lft.common.ConfigurationService;
import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.commonUtilities.configuration.helpers.AppModelHelperImpl;
import com.cytalia.lft.commonUtilities.preferences.ICommunicationSettingsService;
import com.cytalia.lft.commonUtilities.preferences.IPreferencesService;
import com.cytalia.lft.commonUtilities.preferences.PreferencesService;
import com.cytalia.lft.commonUtilities.preferences.UnixBasedCommunicationSettingsService;
import com.cytalia.lft.commonUtilities.preferences.Version;
import com.cytalia.lft.commonUtilities.preferences.VersionImpl;
import com.cytalia.lft.logger.ILeanFTLogger;

import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

public abstract class UnixBasedConfiguration implements Configuration {
    private ILeanFTLogger logger = Logger.getLogger(UnixBasedConfiguration.class);
    private ConfigurationService configurationService = new ConfigurationService();
    /**
     * Part of the user configuration key for the last run report, which keeps concurrent
     * processes' reports apart.
     */
    private int currentProcessId;
    private static final String leanFtHomeEnvironmentVariable = "LEANFT_HOME";

    public UnixBasedConfiguration(){
        String processName = ManagementFactory.getRuntimeMXBean().getName();
        // The runtime name has the form "pid@host", e.g. "12345@box" gives 12345; if the part
        // before "@" is not a number, parseInt throws and construction fails.
        currentProcessId = Integer.parseInt(processName.split("@")[0]);
    }

    @Override
    public String getInstallationLocation() {
        logger.traceEntry();
        // Read from -DLEANFT_HOME on the JVM command line, else from the LEANFT_HOME environment
        // variable.
        String leanFtHome = System.getProperty(leanFtHomeEnvironmentVariable, System.getenv(leanFtHomeEnvironmentVariable));

        // Fall back to the platform default when neither is set
        if(leanFtHome == null || leanFtHome.isEmpty()) {
            leanFtHome = getDefaultLeanFtHome();
        }

        logger.traceExit(leanFtHome);
        return leanFtHome;
    }

    @Override
    public String getJavaSdkLocation() {
        logger.traceEntry();

        String leanftInstallationLocation = getInstallationLocation();
        String javaSdkLocation = getJavaSdkLocationInLeanFtHome();
        // Joined with "/" regardless of what the hook returns, e.g. "/opt/leanft" and "sdk/Java"
        // give "/opt/leanft/sdk/Java".
        String sdkPath = String.format("%s/%s", leanftInstallationLocation, javaSdkLocation);

        logger.traceExit(sdkPath);
        return sdkPath;
    }

    @Override
    public String getSeleniumJavaSdkLocation() {
        logger.traceEntry();

        String leanftInstallationLocation = getInstallationLocation();
        String javaSdkLocation = getSeleniumJavaSdkLocationInLeanFtHome();
        // Same joining as getJavaSdkLocation, using the Selenium subpath hook.
        String sdkPath = String.format("%s/%s", leanftInstallationLocation, javaSdkLocation);

        logger.traceExit(sdkPath);
        return sdkPath;
    }

    @Override
    public String getAppModelHtmlPath(String runtimeLocation) {
        logger.traceEntry();
        // Returned unchanged, as an empty string, when runtimeLocation is null.
        String htmlPath = "";

        if(runtimeLocation != null){
            htmlPath = Paths.get(runtimeLocation, "AppModelUI/app/index.html").toUri().toString();

            // An optional config file may override the default html path
            Path configFilePath = Paths.get(String.format("%s/%s/htmlPath.json", runtimeLocation, "AppModelUI"));
            if(Files.exists(configFilePath)) {
                // The helper gets the default URI and the config file path, and its return value
                // replaces the default.
                htmlPath = new AppModelHelperImpl().readHtmlPathFromConfigFile(htmlPath, configFilePath);
            }

            logger.info(String.format("htmlPath: %s", htmlPath));
        }else{
            logger.error("Could not locate AppModel html file.");
        }
        return htmlPath;
    }

    @Override
    public String getVersion() {
        logger.traceEntry();
        Version version = readVersion();
        // Only major and minor, e.g. major 3 and minor 1 give "3.1"; each call reads version.json
        // again.
        String versionFormatted = String.format("%s.%s", version.getMajor(), version.getMinor());
        logger.traceExit(versionFormatted);
        return versionFormatted;
    }

    @Override
    public String getFullVersion() {
        logger.traceEntry();
        Version version = readVersion();
        String versionFormatted = String.format("%s.%s.%s.%s", version.getMajor(), version.getMinor(), version.getBuild(), version.getHotUpdate());
        logger.traceExit(versionFormatted);
        return versionFormatted;
    }

    @Override
    public String getLastRunReportPath() {
        logger.traceEntry();
        String lastRunReportPath = null;

        Map<String, Object> configuration = this.configurationService.readUserConfiguration();
        // For process 12345 the key is "LastReportPath_12345"; entries from other processes are
        // never read here.
        String reportKey = String.format("%s_%s", "LastReportPath", this.currentProcessId);
        if (configuration.containsKey(reportKey)) {
            // Whatever object is stored is turned into a string; if the key is absent the method
            // returns null.
            lastRunReportPath=  configuration.get(reportKey).toString();
        }

        logger.traceExit();
        return lastRunReportPath;
    }

    @Override
    public ICommunicationSettingsService getCommunicationSettingsService() {
        // Returns the shared instance from getInstance, not a new object per configuration.
        return UnixBasedCommunicationSettingsService.getInstance();
    }

    @Override
    public void clearLastRunReportPath() {
        Map<String, Object> configuration = this.configurationService.readUserConfiguration();
        String reportKey = String.format("%s_%s", "LastReportPath", this.currentProcessId);
        // The user configuration is written back only when this process's key existed, so a
        // missing entry causes no write.
        if (configuration.containsKey(reportKey)) {
            configuration.remove(reportKey);
            this.configurationService.writeUserConfiguration(configuration);
        }
    }

    private Version readVersion() {
        logger.traceEntry();
        String leanftInstallationLocation = getInstallationLocation();
        String versionPath = String.format("%s/version.json", leanftInstallationLocation);

        // Reads version.json from the installation root into a VersionImpl, which is cast to
        // Version.
        IPreferencesService preferencesService = new PreferencesService(Paths.get(versionPath));
        Version version = (Version) preferencesService.read(VersionImpl.class);

        logger.traceExit();
        return version;
    }

    /**
     * Subclass hooks: the default install root and the SDK subfolders relative to it, with no
     * leading slash.
     */
    protected abstract String getDefaultLeanFtHome();
    protected abstract String getJavaSdkLocationInLeanFtHome();
    protected abstract String getSeleniumJavaSdkLocationInLeanFtHome();

    @Override
    public Path getGlobalLweConfigurationPath() {
        // Always under the installation location, unlike the local path, which each subclass
        // places under the user's home.
        return Paths.get(getInstallationLocation(), "lwe", "lightweight-engine", "config", "config.json");
    }
}

/*
 * Answers configuration queries on Windows: product paths and versions come from the registry
 * through RegistryServices, and the rest are derived with Paths. Per-user folders hang off one app
 * data folder under LOCALAPPDATA, while tool, app model and global engine paths hang off the
 * installation location. The constructor caches the last run report key and this JVM's process id.
 * getLastRunReportPath uses them to read a per-process registry value, which
 * clearLastRunReportPath deletes.
 */
package com.cytalia.lft.commonUtilities.configuration;

import com.hp.lft.common.WinRegistry;
import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.commonUtilities.RegistryServices;
import com.cytalia.lft.commonUtilities.configuration.helpers.AppModelHelperImpl;
import com.cytalia.lft.commonUtilities.preferences.CommunicationSettingsService;
import com.cytalia.lft.commonUtilities.preferences.ICommunicationSettingsService;
import com.cytalia.lft.logger.ILeanFTLogger;

import java.lang.management.ManagementFactory;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * This class contains the functionality for retrieving configuration data on Windows operating system.
 */
public class WindowsConfiguration implements Configuration {
	private ILeanFTLogger logger = Logger.getLogger(WindowsConfiguration.class);
	private RegistryServices registryServices = new RegistryServices();
	/**
	 * Full registry key of the last run report entries, built once by the constructor from the
	 * software node that RegistryServices reports.
	 */
	private String regLastRunReportKey;
	/**
	 * Id of this JVM's process; it suffixes the registry value name, so each process reads its own
	 * report entry.
	 */
	private Integer processId;

	public WindowsConfiguration() {
		registryServices = new RegistryServices();

		// Init fields required to support getLastRunReportPath method.
		this.regLastRunReportKey = this.registryServices.getSoftwareRegistryNode() +
				"\\Mercury Interactive" +
				"\\LeanFT" +
				"\\LastRunReport";
		// The runtime name is usually "pid@host", e.g. "4321@host" gives 4321; Integer.parseInt
		// throws NumberFormatException if the part before '@' is not a number.
		String processName = ManagementFactory.getRuntimeMXBean().getName();
		this.processId = Integer.parseInt(processName.split("@")[0]);
	}

	public String getInstallationLocation() {
		logger.traceEntry();
		String installationPath = registryServices.getProductInstallationPath();
		logger.traceExit(installationPath);
		return installationPath;
	}

	public String getJavaSdkLocation() {
		logger.traceEntry();
		String sdkPath = registryServices.getLeanFTJavaSDKInstallationPath();
		logger.traceExit(sdkPath);
		return sdkPath;
	}

	public String getSeleniumJavaSdkLocation() {
		logger.traceEntry();
		String sdkPath = registryServices.getLeanFTSeleniumJavaSDKInstallationPath();
		logger.traceExit(sdkPath);
		return sdkPath;
	}

	public String getOICLocation() {
		logger.traceEntry();
		String oicPath = Paths.get(getInstallationLocation(), "Tools", "Object Identification Center", "Object Identification Center.exe").toString();
		logger.traceExit(oicPath);
		return oicPath;
	}

	public String getPreferencesLocation() {
		logger.traceEntry();
		String ret = Paths.get(this.getLeanFtAppDataFolder(), "Preferences").toString();
		logger.traceExit(ret);
		return ret;
	}

	public String getLogsLocation() {
		logger.traceEntry();
		String ret = Paths.get(this.getLeanFtAppDataFolder(), "Logs").toString();
		logger.traceExit(ret);
		return ret;
	}

	public String getLogConfigurationsLocation() {
		logger.traceEntry();
		String ret = Paths.get(this.getLeanFtAppDataFolder(), "LogConfigurations").toString();
		logger.traceExit(ret);
		return ret;
	}

	public String getVersion() {
		logger.traceEntry();
		String version = registryServices.getProductVersion();
		logger.traceExit();
		return version;
	}

	public String getFullVersion() {
		logger.traceEntry();
		String version = registryServices.getFullProductVersion();
		logger.traceExit(version);
		return version;
	}

	/**
	 *  This method retrieves the appmodel\index.html path from an optional htmlPath.json file that can exist in the installation directory.
	 *  The existence of the htmlPath.json file indicates that the default appmodel location is overridden
	 *  with a custom location.
	 *  If htmlPath.json does not exist, then this method returns the default location at "IDE/Common/AppModelUI/app/index.html"
	 *  It also assumes that htmlPath.json contains the proper JSON to contain an applicationModel key with a valid value.
	 */
	public String getAppModelHtmlPath(String runtimeLocation) {
		logger.traceEntry();
		// The app model root is the IDE/Common folder of the installation; both the default page
		// and the override file are looked up below it.
		String appModelRootLocation = Paths.get(getInstallationLocation(), "IDE/Common").toString();
		String htmlPath = Paths.get(appModelRootLocation, "AppModelUI/app/index.html").toUri().toString();
		// Built with backslash separators, so the override file is found only where backslash is
		// the path separator, as on Windows.
		Path configFilePath = Paths.get(String.format("%s\\%s\\htmlPath.json", appModelRootLocation, "AppModelUI"));
		if(Files.exists(configFilePath)){
			AppModelHelperImpl appModelHelper = new AppModelHelperImpl();
			htmlPath = appModelHelper.readHtmlPathFromConfigFile(htmlPath, configFilePath);
		}
		logger.info(String.format("htmlPath: %s", htmlPath));
		return htmlPath;
	}

	public String getLastRunReportPath() {
		logger.traceEntry();
		// Stays null when the registry read fails reflectively; the value read is "REPORT_PATH_"
		// plus the cached process id, e.g. "REPORT_PATH_4321".
		String lastRunReportPath = null;
		try {
			// -2147483647 is the HKEY_CURRENT_USER root key
			lastRunReportPath = WinRegistry.readString(-2147483647, this.regLastRunReportKey, "REPORT_PATH_" + this.processId.toString());
		} catch (InvocationTargetException | IllegalAccessException e) {
			logger.error(e.getMessage());
		}
		logger.traceExit();
		return lastRunReportPath;
	}

	public void clearLastRunReportPath(){
		// Builds the key locally rather than from the cached field: "SOFTWARE", plus
		// "\Wow6432Node" when os.arch contains "64" (e.g. "amd64"), then the same three-level
		// suffix.
		String regLastRunReportKey = "SOFTWARE";
		if(System.getProperty("os.arch").contains("64"))
		{
			regLastRunReportKey = regLastRunReportKey + "\\Wow6432Node";
		}
		regLastRunReportKey = regLastRunReportKey + "\\Mercury Interactive" +
				"\\LeanFT" +
				"\\LastRunReport";
		// The process id is recomputed the same way as in the constructor, so the deleted value
		// name matches the one this process reads.
		String processName = ManagementFactory.getRuntimeMXBean().getName();
		Integer processId = Integer.parseInt(processName.split("@")[0]);
		try {
			// -2147483647 is the HKEY_CURRENT_USER root key
			WinRegistry.deleteValue(-2147483647, regLastRunReportKey, "REPORT_PATH_" + processId);
		} catch (InvocationTargetException | IllegalAccessException e) {
			// Failures are only logged; the caller gets no signal that the value remains.
			logger.error(e.getMessage());
		}
	}

	public ICommunicationSettingsService getCommunicationSettingsService() {
		return CommunicationSettingsService.getInstance();
	}

	public Path getGlobalLweConfigurationPath() {
		return Paths.get(getInstallationLocation(), "lwe", "lightweight-engine", "config", "config.json");
	}

	public Path getLocalLweConfigurationPath() {
		return Paths.get(getLeanFtAppDataFolder(), "config", "config.json");
	}

	private String getLeanFtAppDataFolder() {
		// System.getenv returns null when LOCALAPPDATA is unset, and Paths.get then throws
		// NullPointerException.
		return Paths.get(System.getenv("LOCALAPPDATA"), "Hewlett-Packard", "LeanFT").toString();
	}
}

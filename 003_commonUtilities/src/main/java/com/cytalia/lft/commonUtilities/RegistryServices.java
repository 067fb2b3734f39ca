/*
 * Reads LeanFT installation details from HKEY_LOCAL_MACHINE through WinRegistry. Every registry
 * lookup builds its key with getCurrentVersionRegistryPath, which adds Wow6432Node when is64Bit
 * reports a 64-bit system. The LOCAL_MLROOT value is the install folder that the SDK and
 * executable paths are appended to, while version strings are joined from separate registry
 * values. Lookup failures are logged and mostly turn into null results instead of exceptions.
 */
package com.cytalia.lft.commonUtilities;

import com.hp.lft.common.WinRegistry;
import com.cytalia.lft.logger.ILeanFTLogger;

import java.lang.reflect.InvocationTargetException;

public class RegistryServices {
	
	private static com.cytalia.lft.logger.ILeanFTLogger logger = Logger.getLogger(RegistryServices.class);
	
	// Windows registry root key HKEY_LOCAL_MACHINE
	private static final int HKEY_LOCAL_MACHINE = 0x80000002;
	
	/**
	 * Appends SDK\Java to the install folder, e.g. C:\LFT gives C:\LFT\SDK\Java; returns null when
	 * the folder is null or empty or when a lookup throws.
	 */
	public String getLeanFTJavaSDKInstallationPath() {
		String javaSdkPath = null;
		try {
			String productPath = getProductInstallationPath();

			logger.info("Product path: " + productPath);
			if (!isNullOrEmpty(productPath)) {
				javaSdkPath = String.format("%s\\SDK\\Java", productPath);
				logger.info("Java SDK Path: " + javaSdkPath);
			} 
			else {
				logger.debug(String.format("Failed to locate the LeanFT installation on this machine. Folder %s is not found", productPath));
			}
		} 
		catch (Exception ex) {
			logger.error(String.format("Failed to locate the LeanFT Java SDK installation folder on this machine. Folder %s is not found", javaSdkPath), ex);
		}
		return javaSdkPath;
	}
	
	/**
	 * Works like the Java SDK lookup but uses the Selenium SDK\Java subfolder.
	 */
	public String getLeanFTSeleniumJavaSDKInstallationPath() {
		String javaSdkPath = null;
		try {
			String productPath = getProductInstallationPath();

			logger.info("Product path: " + productPath);
			if (!isNullOrEmpty(productPath)) {
				javaSdkPath = String.format("%s\\Selenium SDK\\Java", productPath);
				logger.info("Selenium Java SDK Path: " + javaSdkPath);
			} 
			else {
				logger.debug(String.format("Failed to locate the LeanFT installation on this machine. Folder %s is not found", productPath));
			}
		} 
		catch (Exception ex) {
			logger.error(String.format("Failed to locate the LeanFT Selenium Java SDK installation folder on this machine. Folder %s is not found", javaSdkPath), ex);
		}
		return javaSdkPath;
	}
	
	/**
	 * Joins the Major and Minor values with a dot, e.g. 14 and 2 give 14.2; a value that could not
	 * be read appears as the text null.
	 */
	public String getProductVersion(){
		logger.traceEntry();
		
		String productRegPath = getCurrentVersionRegistryPath();
			
		String major = null;
		String minor = null;
		
		try {
			major = WinRegistry.readString(HKEY_LOCAL_MACHINE, productRegPath, "Major");
			minor = WinRegistry.readString(HKEY_LOCAL_MACHINE, productRegPath, "Minor");
		} catch (Exception ex) {
			logger.debug("Failed to read product version.");
		}
		
		logger.traceExit();
			
		return major + "." + minor;
	}
	
	public String getFullProductVersion(){
		logger.traceEntry();
		
		String productRegPath = getCurrentVersionRegistryPath();
		
		String productVersion = getProductVersion();

		String build = null;
		String hotUpdate = null;
		
		try {
			build = WinRegistry.readString(HKEY_LOCAL_MACHINE, productRegPath, "build");
			hotUpdate = WinRegistry.readString(HKEY_LOCAL_MACHINE, productRegPath, "HotUpdate");
		} catch (Exception ex) {
			logger.debug("Failed to read build or HotUpdate registry values.");
		}
		
		logger.traceExit();
			
		return productVersion + "." + build + "." + hotUpdate;
	}
	
	/**
	 * Reads LOCAL_MLROOT, the base folder that the other paths here are built on; only reflection
	 * failures are caught and give null, and other exceptions reach the caller.
	 */
	public String getProductInstallationPath() {
		String productRegPath = getCurrentVersionRegistryPath();
		
		String productInstallationPath = null;
		try {
			productInstallationPath = WinRegistry.readString(
					HKEY_LOCAL_MACHINE, productRegPath,
					"LOCAL_MLROOT");
		} catch (InvocationTargetException | IllegalAccessException e) {
			logger.error(e.getMessage());
		}
		
		return productInstallationPath;
	}

	/**
	 * On 64-bit Windows the key sits under Wow6432Node, where the registry keeps 32-bit programs'
	 * entries.
	 */
	private String getCurrentVersionRegistryPath() {
		String regPath = "SOFTWARE";

		if (is64Bit()) {
			regPath += "\\Wow6432Node";
		}
		
		regPath += "\\Mercury Interactive\\LeanFT\\CurrentVersion";
		
		return regPath;
	}

	/**
	 * Builds <install>\bin\<executableName>, or returns null when the install folder is null or
	 * empty.
	 */
	public String getExePathFromProductInstallationPath(String executableName) {
		String executablePath = null;
		String productPath = getProductInstallationPath();
		logger.info(productPath);
		if (!isNullOrEmpty(productPath)) 
		{
			executablePath = String.format("%s\\bin\\%s", productPath, executableName);
			logger.info(executablePath);
		} 
		else 
		{
			logger.debug(String.format("Failed to locate the LeanFT installation on this machine. Folder %s is not found", productPath));
		}
		return executablePath;
	}	
	
	/**
	 * On Windows the ProgramFiles(x86) variable exists only on 64-bit systems; on other systems
	 * os.arch is checked for 64, as in amd64.
	 */
	private boolean is64Bit() {
		boolean is64bit = false;
		if (System.getProperty("os.name").contains("Windows")) {
			is64bit = (System.getenv("ProgramFiles(x86)") != null);
		} else {
			is64bit = (System.getProperty("os.arch").indexOf("64") != -1);
		}
		return is64bit;
	}
	
	public boolean isNullOrEmpty (String str)
	{
		if (str == null || str.isEmpty())
			return true;
		else
			return false;
	}

	/**
	 * Returns the same SOFTWARE prefix that the LeanFT key uses, without the product subkey.
	 */
	public String getSoftwareRegistryNode() {
		String regPath = "SOFTWARE";
		if (is64Bit()) {
			regPath += "\\Wow6432Node";
		}
		return regPath;
	}
}

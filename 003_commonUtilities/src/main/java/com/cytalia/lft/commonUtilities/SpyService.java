/*
 * Starts the object spy or the OIC as external processes through one shared OSHelper that is
 * created when the class loads. On Windows, LaunchObjectSpy and the pipe-based app model launch
 * run the spy executable under the install folder found by RegistryServices and pass slash-style
 * options with the full runtime address. The other launches run the OIC at the configured location
 * with --mode and the runtime port taken from the communication settings. Each method returns the
 * started Process to the caller.
 */
package com.cytalia.lft.commonUtilities;

import com.hp.lft.common.OSHelper;
import com.hp.lft.common.OSHelperFactory;
import com.hp.lft.common.exceptions.NotSupportedOSException;
import com.cytalia.lft.commonUtilities.configuration.ConfigurationProvider;
import com.cytalia.lft.commonUtilities.osHelpers.OsRecognizerImpl;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Path;
import java.nio.file.Paths;

public class SpyService {

	private static OSHelper osHelper;
	
	static {
		// Runs once for the class; if the OS is not supported, the stack trace is printed and
		// osHelper is left null.
		try {
			osHelper = OSHelperFactory.createOSHelper();
		} catch (NotSupportedOSException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Starts the OIC in Selenium mode and passes it the runtime port from the communication
	 * settings.
	 */
	public static Process LaunchSeleniumOIC() throws IOException {
		
		int runtimePort = ConfigurationProvider.getConfiguration().getCommunicationSettingsService().getCommunicationSettings().getPort(); 
		
		String[] arguments = new String[] {
				// oic mode
				"--mode=Selenium",
				
				// runtime port
				"--runtimePort=" + runtimePort
		};
			
		return osHelper.startProcessSafe(ConfigurationProvider.getConfiguration().getOICLocation(), arguments);
	}

	public static Process LaunchObjectSpy(URI serverAddress) throws IOException {
		
		// On Windows the spy under the install folder gets the full runtime address; on other
		// systems the OIC gets LeanFT mode and only the port.
		if ("Windows".equals(new OsRecognizerImpl().recognizeOs())){
			RegistryServices regService = new RegistryServices();
			// Paths.get needs a non-null install path, so a failed registry lookup surfaces here
			// as an exception.
			Path path = Paths.get(regService.getProductInstallationPath(), Constants.SPY_PATH);
			String[] arguments = new String[] { 
					"/ui:light",
					"/language:java",
					"/runtimeaddress:" + serverAddress.toString() };
			return osHelper.startProcessSafe(path.toString(), arguments);
		} else {
			int runtimePort = ConfigurationProvider.getConfiguration().getCommunicationSettingsService().getCommunicationSettings().getPort(); 
			String[] arguments = new String[] { 
					"--mode=LeanFT",
					"--runtimePort=" + runtimePort };
			return osHelper.startProcessSafe(ConfigurationProvider.getConfiguration().getOICLocation(), arguments);
		}
	}

	/**
	 * Opens the Windows spy as an app model server identified by pipeName, without checking which
	 * OS is running.
	 */
	public static Process LaunchObjectSpyAsAppModelServer(String appModelClassName, String pipeName, URI serverAddress)
			throws IOException {
		RegistryServices regService = new RegistryServices();
		Path path = Paths.get(regService.getProductInstallationPath(), Constants.SPY_PATH);
		String[] arguments = new String[] { 
				"/ui:light", 
				"/language:java",
				"/openasserver",
				"/serverid:" + pipeName,
				"/runtimeaddress:" + serverAddress.toString(),
				"/appmodelclassname:" + appModelClassName 
					};
		return osHelper.startProcessSafe(path.toString(), arguments);
	}
	
	/**
	 * This OIC variant reaches the app model by port instead of a pipe and passes the runtime port
	 * alongside it.
	 */
	public static Process LaunchObjectSpyAsAppModelServer(int appModelPort) throws IOException {
		
		int runtimePort = ConfigurationProvider.getConfiguration().getCommunicationSettingsService().getCommunicationSettings().getPort(); 
		String[] arguments = new String[] {
				// oic mode
				"--mode=LeanFT",
			
				// we need to pass the appModelPort
				"--appModel=" + appModelPort,
				
				// and we also need to pass the runtime port
				"--runtimePort=" + runtimePort
				};
			
		return osHelper.startProcessSafe(ConfigurationProvider.getConfiguration().getOICLocation(), arguments);
		
	}

}

package com.cytalia.lft.sdkUtilities;

import com.cytalia.lft.commonUtilities.configuration.ConfigurationProvider;
import com.cytalia.lft.commonUtilities.preferences.PluginPreferences;
import com.cytalia.lft.commonUtilities.preferences.PluginPreferencesService;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.sdkUtilities.license.ILicenseService;
import com.cytalia.lft.sdkUtilities.license.LicenseMessageHandler;
import com.cytalia.lft.sdkUtilities.license.LicenseResult;
import com.cytalia.lft.sdkUtilities.license.LicenseService;
import com.cytalia.lft.sdkUtilities.serverLaunch.IServerLaunchUtils;
import com.cytalia.lft.sdkUtilities.serverLaunch.ServerLaunchResult;
import com.cytalia.lft.sdkUtilities.serverLaunch.ServerLaunchUtils;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Base class for plugin services.
 * Constructors of derived classes should receive the tool specific name of the preferences service and preferences type and forward them to the base.
 */
public class PluginServiceBase implements IPluginService {

	// members
	protected IServerLaunchUtils serverLaunchUtils;
	ILicenseService licenseService;
	protected static ILeanFTLogger logger;
	protected PluginPreferencesService pluginPreferencesService;
	/**
	 * Starts disabled. Only enablePlugin clears it, so a failed or skipped init leaves the plugin
	 * disabled.
	 */
	private boolean pluginDisabled = true;
	/**
	 * Set only when this instance's launch returns SUCCESS, and never cleared in this class.
	 * Stopping the server on disable or cleanup depends on it.
	 */
	protected boolean launchedServer;
	// indicates whether the class was initialized
    private boolean initialized;
    
    //UI service to display messages to users
    private UiService uiService;
    
	private String pluginPreferencesName;
	private Class<? extends PluginPreferences> preferencesClass;

	public PluginServiceBase(String pluginPreferencesName, Class<? extends PluginPreferences> preferencesClass, UiService uiService) {
		logger.traceEntry(pluginPreferencesName, preferencesClass, uiService);
		this.preferencesClass = preferencesClass;
		this.pluginPreferencesName = pluginPreferencesName;
		this.uiService = uiService;
		logger.traceExit();
	}
	
	public boolean getPluginDisabled() {
		return pluginDisabled;
	}
	
	/**
	 * Idempotent. Any exception is logged and leaves initialized false, so a later call reruns the
	 * whole sequence.
	 */
	public void initPlugin() {
		logger.traceEntry();
		
		try {
			// if already initialized, do nothing.
			if (initialized) {
				logger.traceExit();
				return;
			}
			
			serverLaunchUtils = new ServerLaunchUtils();
			// Preferences must be read before enableOrDisablePlugin consults getDisablePlugin.
			this.pluginPreferencesService = new PluginPreferencesService(this.pluginPreferencesName);
			pluginPreferencesService.read(preferencesClass);
			// Must come before enableOrDisablePlugin, because checkLicense reads the server
			// address from these settings.
			ConfigurationProvider.getConfiguration().getCommunicationSettingsService().read(new SdkInitializer().getDefaultServerAddress());
			this.licenseService = new LicenseService(new LicenseMessageHandler());
			enableOrDisablePlugin();
		    // Set last, so a failure in any step above leaves the service uninitialized.
		    initialized = true;
		
		} catch (Exception e) {
			logger.error(e);
		}
	
        logger.traceExit();
	}
	
	/**
	 * No-op unless initialized. Stops the server only if this instance launched it, then persists
	 * preferences.
	 */
	public void cleanupPlugin() {
		logger.traceEntry();
		
		try {
			
			// if not initialized, don't continue.
			if (!initialized) {
				logger.traceExit();
				return;
			}
			
			// stop the server.
			if (launchedServer) {
				stopServerIfLaunchedByPlugin();
			}
			
			// If write throws, initialized stays true and the report path is not cleared.
			pluginPreferencesService.write();
			initialized = false;
			ConfigurationProvider.getConfiguration().clearLastRunReportPath();
		
		} catch (Exception e) {
			logger.error(e);
		}
		
		logger.traceExit();
	}
	
	/* 1. Check the DisablePlugin user preference.
	 * 2. If the plugin will stay enabled, then:
	 *		check whether the server is running and can be connected to.
	 *		If so check license and design license.
	 *		If everything is valid, then enable plugin functionality.
	 * 		If not, then disable plugin functionality.
	 * 3. If the plugin will not stay enabled, then 
	 * 		Disable plugin functionality.
	 * 		If the server was launched by this IDE, stop it.
	 */
	public void enableOrDisablePlugin() {
		logger.traceEntry();
		
		// if the user preferences state that the plugin should be disabled, disable it.
		if (pluginPreferencesService.getPluginPreferences().getDisablePlugin()) {
			logger.info("Disabling plugin since it is disabled in user preferences.");
			disablePlugin();
			logger.traceExit();
			return;
		}
		
		logger.info("Launching server.");
		// False if the launch failed or the user declined to retry after a conflicting process.
		boolean launched = launchServer();
		if (!launched)
		{
			logger.info("Plugin is disabled due to server launch failure.");
			disablePlugin();
			logger.traceExit();
			return;
		}
		
		Boolean isValidLicense = checkLicense();
		if (!isValidLicense)
		{
			logger.info("Plugin will be disabled due to invalid license");
			// Unlike a launch failure, a license failure leaves the server running.
			disablePluginWithoutStoppingServer();
			logger.traceExit();
			return;
		}

		// set the plugin as enabled.
		logger.info("Enabling plugin.");
		enablePlugin();
		
		
		logger.traceExit();
	}

	//Launches or attaches to server.
	//Returns true if the server was launched or was already up.
	private boolean launchServer() {
		logger.traceEntry();
		boolean launched = false;
		ServerLaunchResult result = serverLaunchUtils.launchIfNeeded();
		switch (result)
		{
		case SUCCESS:
			launchedServer = true;
			break;
		case FAILED_CONFLICTING_PROCESS_RUNNING:
			boolean retry = uiService.showConflictingProcessErrorMessage();
			if (retry)
			{
				logger.trace("Relaunching server due to conflicting processes.");
				launched = launchServer();
			}
			break;
		// if server is already up, launchedServer shouldn't change. A server that was already running shouldn't be closed by this plugin.
		case ALREADY_UP:
			break;
		// Any other result shows a general error and returns false.
		default:
			uiService.showLaunchServerGeneralErrorMessage();
		}
		// Here launched can be true only if a retry succeeded.
		if (launched || result == ServerLaunchResult.SUCCESS || result == ServerLaunchResult.ALREADY_UP)
		{
			launched = true;
		}
		logger.traceExit(launched);
		return launched;
	}
	
	// enables the plugin functionality
	private void enablePlugin() {
		logger.traceEntry();
		pluginDisabled = false;
		launchServer();
		logger.traceExit();
	}
	
	// disables the plugin functionality without stopping the server.
	private void disablePluginWithoutStoppingServer() {
		logger.traceEntry();
		pluginDisabled = true;
		logger.traceExit();
	}

	// disables the plugin functionality
	private void disablePlugin() {
		logger.traceEntry();
		
		disablePluginWithoutStoppingServer();
		
		logger.info("Stopping the engine since the package became disabled.");
		
		// if the server was launched by the plugins serverLaunchUtils instance, stop it.
		stopServerIfLaunchedByPlugin();
		
		logger.traceExit();
	}

	private void stopServerIfLaunchedByPlugin()
	{
		logger.traceEntry();
		if (launchedServer) {
			logger.info("Stopping the engine since it was started by this IDE instance.");
			serverLaunchUtils.closeServer();
		}
		else
		{
			logger.info("The engine will not be stopped since it was not started by this IDE instance.");
		}
		logger.traceExit();
	}
	/**
	 * Closes the server whoever launched it. Used only on a license retry.
	 */
	private void forceStopServer()
	{
		logger.traceEntry();
		serverLaunchUtils.forceCloseServer();
		logger.traceExit();
	}
	//connects to sdk server and checks for license on host address in configuration.
	//If invalid - will prompt user with appropriate message about no license and, if the user asks to retry, restarts the server and checks again.
	//Returns false if no valid license exists.
	boolean checkLicense() {
		logger.traceEntry();
		boolean validLicense = false;
		boolean retry = false;
		try
		{
			URI serverAddress = ConfigurationProvider.getConfiguration().getCommunicationSettingsService().getServerAddress();
			logger.info("Server is up. Checking for valid license at address " + serverAddress.toString() + ".");
			LicenseResult result = licenseService.hasValidLicense(serverAddress);
			switch (result)
			{
				case VALID: 
					// A valid license without the LeanFTDesign feature still counts as invalid.
					if (licenseService.isEnabled("LeanFTDesign"))
					{
						// indicates valid license
						validLicense = true;	
					}
					else
					{
						retry = uiService.showNoDesignLicenseMessage();
					}
					break;
				case NO_VALID_LICENSE:
					retry = uiService.showNoValidLicenseMessage();
					break;
				// Other results show a general error and return false without offering a retry.
				default:
					uiService.showLaunchServerGeneralErrorMessage();
					break;
			}
			if (retry)
			{
				forceStopServer();
				// The launch result is ignored; the recursive check decides the outcome.
				launchServer(); 
				validLicense = checkLicense();
			}
		} catch (URISyntaxException e){
			logger.error(e);
		}
		logger.traceExit(validLicense);
		return validLicense;
	}
}

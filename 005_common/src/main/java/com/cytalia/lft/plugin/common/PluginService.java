/*
 * Supplies one shared plugin service whose creation sets up logging before anything else runs. On
 * the first getInstance call it picks the log configuration file, initializes the Logger, and
 * builds the instance with the plugin preferences file name, the Eclipse preferences class and an
 * Eclipse dialog service. Later calls return the same instance.
 */
package com.cytalia.lft.plugin.common;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.commonUtilities.configuration.ConfigurationProvider;
import com.cytalia.lft.commonUtilities.preferences.PluginPreferences;
import com.cytalia.lft.plugin.common.preferences.EclipsePluginPreferences;
import com.cytalia.lft.plugin.common.preferences.EclipsePluginPreferencesImpl;
import com.cytalia.lft.sdkUtilities.PluginServiceBase;
import com.cytalia.lft.sdkUtilities.UiService;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * PluginService
 * 
 * PluginService contains all the necessary instances required by the other
 * plugins classes to work properly.
 */
public class PluginService extends PluginServiceBase {

	private static PluginService instance = null;

	private PluginService(String pluginPreferencesName, Class<? extends PluginPreferences> clazz, UiService uiService) {
		super(pluginPreferencesName, clazz, uiService);
	}

	/**
	 * Creates the instance lazily on first use with no synchronization.
	 */
	public static PluginService getInstance() {
		if (instance == null) {
			String logConfigFileName = "EclipsePluginLog.config.json"; //$NON-NLS-1$
			String logConfigurationsFolder = ConfigurationProvider.getConfiguration().getLogConfigurationsLocation();
			Path logConfigFilePath = Paths.get(logConfigurationsFolder, logConfigFileName);
			String logConfigFilePathStr = logConfigFilePath.toString();				
			// Falls back to Logger/EclipsePluginLog.config.json in the directory holding this
			// plugin's jar, passed as a file URI string rather than a plain path.
			if(!Files.exists(logConfigFilePath)){
				File jarPath=new File(URI.create(PluginService.class.getProtectionDomain().getCodeSource().getLocation().toString()));
				URI logConfigFileUri = Paths.get(jarPath.getParentFile().getAbsolutePath(), "Logger", logConfigFileName).toUri(); //$NON-NLS-1$
				logConfigFilePathStr = logConfigFileUri.toString();
			}
			Logger.initialize(logConfigFilePathStr);
			
			// Fetched only after Logger.initialize so the logger picks up the chosen
			// configuration.
			logger = Logger.getLogger(PluginService.class);

			UiService uiService = new UiServiceImpl();
			instance = new PluginService(Constants.PLUGIN_PREFERENCES_NAME, EclipsePluginPreferencesImpl.class, uiService);
		}

		return instance;
	}

	/**
	 * The cast holds because the constructor passes EclipsePluginPreferencesImpl as the
	 * preferences class.
	 */
	public EclipsePluginPreferences getPluginPreferences() {
		return (EclipsePluginPreferences) pluginPreferencesService.getPluginPreferences();
	}
	
}

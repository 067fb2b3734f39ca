/*
 * Provides the plugin-wide singleton, which sets up logging first and then builds the preferences
 * and UI services through PluginServiceBase. The first getInstance call finds the log
 * configuration, initializes Logger and creates the instance, and later calls return that same
 * object. cleanupPlugin shuts down the Chromium browser core on macOS before the base cleanup
 * runs.
 */
package com.cytalia.lft.services;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.commonUtilities.configuration.ConfigurationProvider;
import com.cytalia.lft.commonUtilities.preferences.PluginPreferences;
import com.cytalia.lft.commonUtilities.preferences.PluginPreferencesImpl;
import com.cytalia.lft.sdkUtilities.PluginServiceBase;
import com.cytalia.lft.sdkUtilities.UiService;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.extensions.PluginId;
import com.teamdev.jxbrowser.chromium.BrowserCore;
import com.teamdev.jxbrowser.chromium.internal.Environment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class PluginService extends PluginServiceBase {
    private static PluginService instance = null;

    private PluginService(final String pluginPreferencesName, final Class<? extends PluginPreferences> preferencesClass, UiService uiService) {
        super(pluginPreferencesName, preferencesClass, uiService);
    }

    public static PluginService getInstance() {
        if (instance == null) {
            String logConfigFileName = "IntelliJPluginLog.config.json";
            String logConfigurationsFolder = ConfigurationProvider.getConfiguration().getLogConfigurationsLocation();
            Path logConfigFilePath = Paths.get(logConfigurationsFolder, logConfigFileName);
            // Fall back to the log configuration shipped in the plugin directory
            // only if the file is not present in the log configurations folder
            if (!Files.exists(logConfigFilePath)) {
                // If the plugin descriptor is not found, the path still points at the file that is
                // missing from the configurations folder, and Logger.initialize receives that
                // path.
                IdeaPluginDescriptor intelliJPluginDescriptor = PluginManager.getPlugin(PluginId.getId("com.hp.lft.plugin.intellij"));
                if (intelliJPluginDescriptor != null) {
                    logConfigFilePath = Paths.get(intelliJPluginDescriptor.getPath().toString(), "lib", "Logger", logConfigFileName);
                }
            }

            Logger.initialize(logConfigFilePath.toString());
            // logger is not declared in this class, so this static assignment sets the field
            // inherited from PluginServiceBase, and only after the log configuration has been
            // loaded.
            logger = Logger.getLogger(PluginService.class);

            UiService uiService = new UiServiceImpl();
            instance = new PluginService("IntelliJPluginPreferences.json", PluginPreferencesImpl.class, uiService);
        }

        return instance;
    }

    /**
     * Delegates to the pluginPreferencesService inherited from PluginServiceBase.
     */
    public PluginPreferences getPluginPreferences() {
        return pluginPreferencesService.getPluginPreferences();
    }

    /**
     * Releases all allocated resources.
     */
    @Override
    public void cleanupPlugin() {
        // When Jxbrowser initialized on Mac, shut it down
        if (Environment.isMac() && BrowserCore.isInitialized()) {
            BrowserCore.shutdown();
        }
        // The base cleanup runs on every platform, after any browser shutdown.
        super.cleanupPlugin();
    }

}

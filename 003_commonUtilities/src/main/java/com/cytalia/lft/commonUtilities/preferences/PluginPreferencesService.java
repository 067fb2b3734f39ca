/*
 * Loads and saves one plugin's preferences file, named by the caller and placed in the configured
 * preferences folder. read must come before getPluginPreferences or write, since it fills the
 * pluginPreferences field that both use. Changes made through the returned object reach disk only
 * when write is called.
 */
package com.cytalia.lft.commonUtilities.preferences;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.commonUtilities.configuration.ConfigurationProvider;
import com.cytalia.lft.logger.ILeanFTLogger;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

public class PluginPreferencesService {
    private PluginPreferences pluginPreferences;
    private IPreferencesService preferencesService;
    private ILeanFTLogger logger = Logger.getLogger(PluginPreferencesService.class);

    public PluginPreferencesService(String preferencesName) {
        // The name is resolved against getPreferencesLocation, e.g. "plugin.json" becomes that
        // folder plus plugin.json.
        Path absolutePreferencesPath = Paths.get(ConfigurationProvider.getConfiguration().getPreferencesLocation(), preferencesName);

        logger.info("Creating Preferences Service with path of: " + absolutePreferencesPath.toString());

        preferencesService = new PreferencesService( absolutePreferencesPath
        );
    }

    /**
     * Reads the preferences file.
     *
     * @param preferencesClass Class which will hold the preferences.
     */
    public void read(Class<? extends PluginPreferences> preferencesClass) {
        logger.traceEntry();

        if (preferencesService.getPreferencesFileExists()) {
            logger.info("Preferences file exists. Reading.");
            pluginPreferences = (PluginPreferences) preferencesService.read(preferencesClass);
        } else {
            logger.info("Preferences file does not exist. Creating new preferences.");
            try {
                // A missing file yields a fresh instance from the class's no-arg constructor, and
                // nothing is written until write is called. If instantiation fails, the field
                // keeps its previous value.
                pluginPreferences = preferencesClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                logger.error(e);
            }

        }

        logger.traceExit();
    }

    /**
     * Writes the preferences to file.
     */
    public void write() {
        logger.traceEntry();

        try {
            preferencesService.write(pluginPreferences);
        } catch (IOException e) {
            // Write failures are only logged, so callers cannot tell whether the file was saved.
            logger.error(e);
        }

        logger.traceExit();
    }

    /**
     * Returns the plugin preferences.
     *
     * @return Instance of PluginPreferences which is representing plugin's preferences.
     */
    public PluginPreferences getPluginPreferences() {
        return pluginPreferences;
    }

}

/*
 * Three boolean plugin preferences, each with a getter and setter, loaded and saved as JSON
 * through PluginPreferencesService.
 */
package com.cytalia.lft.commonUtilities.preferences;

public interface PluginPreferences extends IPreferences {
    boolean getDisablePlugin();
    void setDisablePlugin(boolean value);

    boolean getAppModelDontShowSingleDeleteConfirmation();
    void setAppModelDontShowSingleDeleteConfirmation(boolean value);

    boolean getAppModelDontShowVriDeleteConfirmation();
    void setAppModelDontShowVriDeleteConfirmation(boolean value);
}

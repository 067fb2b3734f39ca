/*
 * Plain boolean holder for the plugin preferences; a new instance has all three flags false.
 */
package com.cytalia.lft.commonUtilities.preferences;

public class PluginPreferencesImpl implements PluginPreferences {
    private boolean disablePlugin;
    /**
     * Gson serializes fields, not accessors, so the JSON keys are the field names, e.g.
     * "dontShowSingleDeleteConfirmation", not the longer getter names.
     */
    private boolean dontShowSingleDeleteConfirmation;
    private boolean dontShowVriDeleteConfirmation;

    public boolean getDisablePlugin() {
        return disablePlugin;
    }

    public void setDisablePlugin(boolean value) {
        this.disablePlugin = value;
    }

    public boolean getAppModelDontShowSingleDeleteConfirmation() {
        return dontShowSingleDeleteConfirmation;
    }

    public void setAppModelDontShowSingleDeleteConfirmation(boolean value) {
        this.dontShowSingleDeleteConfirmation = value;
    }

    public boolean getAppModelDontShowVriDeleteConfirmation() {
        return dontShowVriDeleteConfirmation;
    }

    public void setAppModelDontShowVriDeleteConfirmation(boolean value) {
        this.dontShowVriDeleteConfirmation = value;
    }
}

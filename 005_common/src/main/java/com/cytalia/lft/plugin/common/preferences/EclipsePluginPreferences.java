/*
 * Adds a readable and replaceable theme setting to the inherited plugin preferences contract.
 */
package com.cytalia.lft.plugin.common.preferences;

import com.cytalia.lft.commonUtilities.preferences.PluginPreferences;

public interface EclipsePluginPreferences extends PluginPreferences {

	Theme getTheme();
	void setTheme(Theme theme);

}

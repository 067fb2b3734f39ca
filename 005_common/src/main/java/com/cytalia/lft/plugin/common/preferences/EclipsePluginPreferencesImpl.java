/*
 * Keeps the theme in its own field on top of the inherited preference storage.
 */
package com.cytalia.lft.plugin.common.preferences;

import com.cytalia.lft.commonUtilities.preferences.PluginPreferencesImpl;

public class EclipsePluginPreferencesImpl extends PluginPreferencesImpl implements EclipsePluginPreferences {

	/**
	 * Defaults to LIGHT until setTheme is first called.
	 */
	private Theme theme = Theme.LIGHT;

	public Theme getTheme() {
		return theme;
	}

	/**
	 * Accepts null as given, which getTheme then returns.
	 */
	public void setTheme(Theme theme) {
		this.theme = theme;
	}

}

/*
 * Enumerates the two selectable themes; the preferences implementation defaults to LIGHT.
 */
package com.cytalia.lft.plugin.common.preferences;

public enum Theme {
	LIGHT,
	DARK
}

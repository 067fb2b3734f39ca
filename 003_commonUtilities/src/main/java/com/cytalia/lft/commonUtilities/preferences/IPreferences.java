/*
 * Marker type bounding what the preferences services read and write.
 */
package com.cytalia.lft.commonUtilities.preferences;

public interface IPreferences {
}

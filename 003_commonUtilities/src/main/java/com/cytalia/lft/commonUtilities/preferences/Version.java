/*
 * Version preference with major, minor, build and hot update parts as strings.
 */
package com.cytalia.lft.commonUtilities.preferences;

public interface Version extends IPreferences{
    String getMajor();
    String getMinor();
    String getBuild();
    String getHotUpdate();
}

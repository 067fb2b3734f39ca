/*
 * Gson fills these fields from the version.json keys of the same names. Any key that is missing
 * leaves its field null, and each getter returns the field as it is.
 */
package com.cytalia.lft.commonUtilities.preferences;

/**
 * Gson model of the installation's version.json: {"major": "..", "minor": "..", "build": "..",
 * "hotUpdate": ".."}.
 */
public class VersionImpl implements Version {
    private String major;
    private String minor;
    private String build;
    private String hotUpdate;

    public String getMajor() {
        return major;
    }

    public String getMinor() {
        return minor;
    }

    public String getBuild() {
        return build;
    }

    public String getHotUpdate() {
        return hotUpdate;
    }
}

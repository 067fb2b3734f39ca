/*
 * Holds what is known about a mobile-device application: its logical name and a browser type and
 * title. Gson serializes each field under the key in its annotation.
 */
package com.cytalia.lft.appModelUtilities.applicationInfo;

import com.google.gson.annotations.SerializedName;

public class DeviceApplicationInfo extends ApplicationInfo implements IDeviceApplicationInfo {

    @SerializedName("logicalName")
    private String logicalName;

    /**
     * The factory fills only the logical name, so browser type and title stay null unless they are
     * set through their setters or read from JSON.
     */
    @SerializedName("browserType")
    private String browserType;

    @SerializedName("browserTitle")
    private String browserTitle;

    @Override
    public String getLogicalName() {
        return logicalName;
    }

    @Override
    public void setLogicalName(String logicalName) {
        this.logicalName = logicalName;
    }

    @Override
    public String getBrowserType() {
        return browserType;
    }

    @Override
    public void setBrowserType(String browserType) {
        this.browserType = browserType;
    }

    @Override
    public String getBrowserTitle() {
        return browserTitle;
    }

    @Override
    public void setBrowserTitle(String browserTitle) {
        this.browserTitle = browserTitle;
    }
}

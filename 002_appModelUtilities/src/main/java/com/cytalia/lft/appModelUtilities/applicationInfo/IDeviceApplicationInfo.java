/*
 * Mobile-device application description, adding a logical name and the type and title of a
 * browser.
 */
package com.cytalia.lft.appModelUtilities.applicationInfo;

public interface IDeviceApplicationInfo extends IApplicationInfo {

    String getLogicalName();

    void setLogicalName(String logicalName);

    String getBrowserType();

    void setBrowserType(String browserType);

    String getBrowserTitle();

    void setBrowserTitle(String browserTitle);

}

/*
 * Application description for browser technologies, adding a browser type and a title.
 */
package com.cytalia.lft.appModelUtilities.applicationInfo;

public interface IBrowserApplicationInfo extends IApplicationInfo {

    String getType();

    void setType(String type);

    String getTitle();

    void setTitle(String title);

}

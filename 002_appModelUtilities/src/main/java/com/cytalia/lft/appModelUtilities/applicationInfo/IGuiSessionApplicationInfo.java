/*
 * GUI-session application description, adding a session name and an application server name.
 */
package com.cytalia.lft.appModelUtilities.applicationInfo;

public interface IGuiSessionApplicationInfo extends IApplicationInfo {

    String getSessionName();
    void setSessionName(String sessionName);

    String getApplicationServer();
    void setApplicationServer(String applicationServer);

}

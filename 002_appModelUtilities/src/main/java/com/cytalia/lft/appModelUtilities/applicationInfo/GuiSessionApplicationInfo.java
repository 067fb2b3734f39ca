/*
 * Gson model of an SAP GUI session among the open applications. It adds the session name and the
 * application server to the id, technology and caching flag it inherits from ApplicationInfo, and
 * each field is read and written through plain accessors.
 */
package com.cytalia.lft.appModelUtilities.applicationInfo;

import com.google.gson.annotations.SerializedName;

/**
 * Gson serializes this under the annotated names; the factory fills both from the SAP GUI session.
 */
public class GuiSessionApplicationInfo extends ApplicationInfo implements IGuiSessionApplicationInfo {

    /**
     * Read from the JSON key "sessionName"; Gson leaves it null when the key is missing.
     */
    @SerializedName("sessionName")
    private String sessionName;

    @SerializedName("applicationServer")
    private String applicationServer;

    @Override
    public String getSessionName() {
        return sessionName;
    }

    @Override
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    @Override
    public String getApplicationServer() {
        return applicationServer;
    }

    @Override
    public void setApplicationServer(String applicationServer) {
        this.applicationServer = applicationServer;
    }
}

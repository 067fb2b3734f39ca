// Stand-in for the SDK's description of a SAP GUI session.
package com.hp.lft.sdk.sap.gui;

import com.hp.lft.sdk.Description;

public class GuiSessionDescription extends Description {
    public String getName() {
        return (String) get("Name");
    }

    public void setName(String name) {
        set("Name", name);
    }

    public String getApplicationServer() {
        return (String) get("ApplicationServer");
    }

    public void setApplicationServer(String applicationServer) {
        set("ApplicationServer", applicationServer);
    }
}

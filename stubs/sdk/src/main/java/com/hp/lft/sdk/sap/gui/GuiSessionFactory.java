// Stand-in for the SDK's access to the open SAP GUI sessions.
package com.hp.lft.sdk.sap.gui;

import com.hp.lft.sdk.GeneralLeanFtException;
import com.hp.lft.sdk.internal.TestObjectHandle;

public class GuiSessionFactory {
    public static GuiSession[] getAllOpenSessions(GuiSessionDescription description) throws GeneralLeanFtException {
        return TestObjectHandle.listTopLevel(GuiSession.class, description).toArray(new GuiSession[0]);
    }
}

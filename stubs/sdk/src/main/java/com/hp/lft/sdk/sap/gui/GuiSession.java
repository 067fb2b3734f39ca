// Stand-in for the SDK's SAP GUI session test object.
package com.hp.lft.sdk.sap.gui;

import com.hp.lft.sdk.GeneralLeanFtException;
import com.hp.lft.sdk.TestObject;
import com.hp.lft.sdk.internal.metadata.DefaultDescriptionClass;
import com.hp.lft.sdk.internal.metadata.LeanFtType;

@LeanFtType(Technology = "SAPGUI", TypeName = "GuiSession")
@DefaultDescriptionClass(Type = GuiSessionDescription.class)
public interface GuiSession extends TestObject {
    String getName() throws GeneralLeanFtException;

    String getApplicationServer() throws GeneralLeanFtException;
}

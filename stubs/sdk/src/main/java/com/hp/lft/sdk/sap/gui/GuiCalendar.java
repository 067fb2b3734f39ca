// Stand-in for the SDK's SAP GUI calendar test object.
package com.hp.lft.sdk.sap.gui;

import com.hp.lft.sdk.TestObject;
import com.hp.lft.sdk.internal.metadata.DefaultDescriptionClass;
import com.hp.lft.sdk.internal.metadata.LeanFtType;

@LeanFtType(Technology = "SAPGUI", TypeName = "GuiCalendar")
@DefaultDescriptionClass(Type = GuiCalendarDescription.class)
public interface GuiCalendar extends TestObject {
}

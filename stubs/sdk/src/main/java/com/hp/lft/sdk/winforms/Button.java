// Stand-in for the SDK's desktop button test object (Windows Forms technology).
package com.hp.lft.sdk.winforms;

import com.hp.lft.sdk.TestObject;
import com.hp.lft.sdk.internal.metadata.DefaultDescriptionClass;
import com.hp.lft.sdk.internal.metadata.LeanFtType;

@LeanFtType(Technology = "WinForms", TypeName = "Button")
@DefaultDescriptionClass(Type = ButtonDescription.class)
public interface Button extends TestObject {
}

// Stand-in for the SDK's desktop window test object (Windows Forms technology).
package com.hp.lft.sdk.winforms;

import com.hp.lft.sdk.TestObject;
import com.hp.lft.sdk.internal.metadata.DefaultDescriptionClass;
import com.hp.lft.sdk.internal.metadata.LeanFtType;

@LeanFtType(Technology = "WinForms", TypeName = "Window")
@DefaultDescriptionClass(Type = WindowDescription.class)
public interface Window extends TestObject {
}

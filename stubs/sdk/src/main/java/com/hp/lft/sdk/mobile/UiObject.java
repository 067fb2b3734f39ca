// Stand-in for the SDK's mobile user-interface object.
package com.hp.lft.sdk.mobile;

import com.hp.lft.sdk.TestObject;
import com.hp.lft.sdk.internal.metadata.DefaultDescriptionClass;
import com.hp.lft.sdk.internal.metadata.LeanFtType;

@LeanFtType(Technology = "Mobile", TypeName = "UiObject")
@DefaultDescriptionClass(Type = UiObjectDescription.class)
public interface UiObject extends TestObject {
}

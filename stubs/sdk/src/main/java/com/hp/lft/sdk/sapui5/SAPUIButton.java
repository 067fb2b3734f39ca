// Stand-in for the SDK's SAPUI5 button test object.
package com.hp.lft.sdk.sapui5;

import com.hp.lft.sdk.TestObject;
import com.hp.lft.sdk.internal.metadata.DefaultDescriptionClass;
import com.hp.lft.sdk.internal.metadata.LeanFtType;

@LeanFtType(Technology = "SAPUI5", TypeName = "SAPUIButton")
@DefaultDescriptionClass(Type = SAPUIButtonDescription.class)
public interface SAPUIButton extends TestObject {
}

// Stand-in for the SDK's mobile device test object.
package com.hp.lft.sdk.mobile;

import com.hp.lft.sdk.GeneralLeanFtException;
import com.hp.lft.sdk.TestObject;
import com.hp.lft.sdk.internal.metadata.DefaultDescriptionClass;
import com.hp.lft.sdk.internal.metadata.LeanFtType;

@LeanFtType(Technology = "Mobile", TypeName = "Device")
@DefaultDescriptionClass(Type = DeviceDescription.class)
public interface Device extends TestObject {
    String getName() throws GeneralLeanFtException;
}

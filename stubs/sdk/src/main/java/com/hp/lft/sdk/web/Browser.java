// Stand-in for the SDK's web browser test object.
package com.hp.lft.sdk.web;

import com.hp.lft.sdk.GeneralLeanFtException;
import com.hp.lft.sdk.TestObject;
import com.hp.lft.sdk.internal.metadata.DefaultDescriptionClass;
import com.hp.lft.sdk.internal.metadata.LeanFtType;

@LeanFtType(Technology = "Web", TypeName = "Browser")
@DefaultDescriptionClass(Type = BrowserDescription.class)
public interface Browser extends TestObject {
    String getTitle() throws GeneralLeanFtException;

    String getType() throws GeneralLeanFtException;

    default BrowserInfo getVersion() throws GeneralLeanFtException {
        return new BrowserInfo(getType());
    }
}

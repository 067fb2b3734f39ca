// Stand-in for the SDK's web element test object.
package com.hp.lft.sdk.web;

import com.hp.lft.sdk.TestObject;
import com.hp.lft.sdk.internal.metadata.DefaultDescriptionClass;
import com.hp.lft.sdk.internal.metadata.LeanFtType;

@LeanFtType(Technology = "Web", TypeName = "WebElement")
@DefaultDescriptionClass(Type = WebElementDescription.class)
public interface WebElement extends TestObject {
}

// Stand-in for the SDK's description of a web element.
package com.hp.lft.sdk.web;

import com.hp.lft.sdk.Description;
import com.hp.lft.sdk.StringProperty;

import java.util.Map;

public class WebElementDescription extends Description {
    public String getTagName() {
        return (String) get("TagName");
    }

    public void setTagName(String tagName) {
        set("TagName", tagName);
    }

    public StringProperty getInnerText() {
        return (StringProperty) get("InnerText");
    }

    public void setInnerText(StringProperty innerText) {
        set("InnerText", innerText);
    }

    public XPathDescription getXPath() {
        return (XPathDescription) get("XPath");
    }

    public void setXPath(XPathDescription xpath) {
        set("XPath", xpath);
    }

    public CSSDescription getCSSSelector() {
        return (CSSDescription) get("CSSSelector");
    }

    public void setCSSSelector(CSSDescription selector) {
        set("CSSSelector", selector);
    }

    @SuppressWarnings("unchecked")
    public Map<String, StringProperty> getAttributes() {
        return (Map<String, StringProperty>) get("Attributes");
    }

    public void setAttributes(Map<String, StringProperty> attributes) {
        set("Attributes", attributes);
    }

    public String[] getClassNames() {
        return (String[]) get("ClassNames");
    }

    public void setClassNames(String[] classNames) {
        set("ClassNames", classNames);
    }
}

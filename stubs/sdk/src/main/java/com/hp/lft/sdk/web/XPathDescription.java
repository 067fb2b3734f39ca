// Stand-in for the SDK's XPath identification of a web element.
package com.hp.lft.sdk.web;

public class XPathDescription {
    private final String xpath;

    public XPathDescription(String xpath) {
        this.xpath = xpath;
    }

    @Override
    public String toString() {
        return xpath;
    }
}

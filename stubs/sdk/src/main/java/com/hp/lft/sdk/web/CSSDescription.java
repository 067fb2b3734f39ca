// Stand-in for the SDK's CSS-selector identification of a web element.
package com.hp.lft.sdk.web;

public class CSSDescription {
    private final String selector;

    public CSSDescription(String selector) {
        this.selector = selector;
    }

    @Override
    public String toString() {
        return selector;
    }
}

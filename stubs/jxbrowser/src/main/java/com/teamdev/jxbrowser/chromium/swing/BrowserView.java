// Stand-in for JxBrowser's Swing BrowserView: the component showing a browser. Its first child is
// the surface that takes the keyboard focus; the stand-in draws nothing on it.
package com.teamdev.jxbrowser.chromium.swing;

import com.teamdev.jxbrowser.chromium.Browser;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class BrowserView extends JPanel {

    private final Browser browser;

    public BrowserView(Browser browser) {
        super(new BorderLayout());
        this.browser = browser;
        JPanel surface = new JPanel();
        surface.setFocusable(true);
        add(surface, BorderLayout.CENTER);
    }

    public Browser getBrowser() {
        return browser;
    }
}

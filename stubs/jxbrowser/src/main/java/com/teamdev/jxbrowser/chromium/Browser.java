// Stand-in for JxBrowser's Browser. It runs no script engine and renders nothing: every URL it
// loads shows the designer page replacement (DesignerPage). Loading is asynchronous, as in a real
// browser: the page comes up on the Swing event thread after the current event, then load listeners
// are told. A script that is a global name (such as "window" or the page's bridge object) gives
// that global's value; any other script gives undefined.
package com.teamdev.jxbrowser.chromium;

import com.cytalia.lft.stubs.jxbrowser.DesignerPage;
import com.teamdev.jxbrowser.chromium.events.LoadAdapter;
import com.teamdev.jxbrowser.chromium.events.LoadEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

public class Browser {

    private final List<LoadAdapter> loadListeners = new CopyOnWriteArrayList<>();
    private volatile JSObject window = new JSObject();
    private volatile boolean disposed;

    public Browser(BrowserType type) {
        BrowserCore.initialized = true;
    }

    public void addLoadListener(LoadAdapter listener) {
        loadListeners.add(listener);
    }

    /** The stand-in keeps no navigation history, so there is nothing for the handler to allow. */
    public void setLoadHandler(DefaultLoadHandler handler) {
    }

    public void loadURL(String url) {
        SwingUtilities.invokeLater(() -> {
            if (disposed) {
                return;
            }
            JSObject newWindow = new JSObject();
            DesignerPage.load(this, newWindow);
            window = newWindow;
            LoadEvent event = new LoadEvent(this);
            for (LoadAdapter listener : loadListeners) {
                listener.onDocumentLoadedInMainFrame(event);
            }
        });
    }

    public JSValue executeJavaScriptAndReturnValue(String script) {
        if (disposed) {
            throw new IllegalStateException("Browser is disposed");
        }
        String name = script.trim();
        return "window".equals(name) ? window : window.getProperty(name);
    }

    public void dispose() {
        disposed = true;
        loadListeners.clear();
        window = null;
        DesignerPage.unload(this);
    }
}

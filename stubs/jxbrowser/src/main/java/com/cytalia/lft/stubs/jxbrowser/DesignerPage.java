// Stand-in for the application model designer page (AppModelUI/app/index.html, not in the repo),
// as the plug-in sees it through the browser stand-in. It defines the ApplicationModelCSharpBridge
// object the editor calls, keeps the model JSON it was given and the edits made to it, and calls
// back into the window.__applicationModel* functions the editor registers. Hosts and tests act in
// it as a person and the page would: edit, call, and read what the page holds.
package com.cytalia.lft.stubs.jxbrowser;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.JSFunctionCallback;
import com.teamdev.jxbrowser.chromium.JSObject;
import com.teamdev.jxbrowser.chromium.JSValue;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class DesignerPage {

    private static final Map<Browser, DesignerPage> PAGES = Collections.synchronizedMap(new WeakHashMap<>());
    private static final String CALLBACK_PREFIX = "__applicationModel";

    private final JSObject window;
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private volatile String model;
    private volatile boolean dataChanged;
    private volatile String errorMessage;
    private volatile String className;
    private volatile Object theme;

    private DesignerPage(JSObject window) {
        this.window = window;
        JSObject bridge = new JSObject();
        bridge.setProperty("wrapperIsReady", received("wrapperIsReady", args -> {
            JsonElement name = JsonParser.parseString(args[0].toString()).getAsJsonObject().get("className");
            className = name == null ? null : name.getAsString();
            call("LoadCompleted");
        }));
        bridge.setProperty("setData", received("setData", args -> {
            model = args[0].toString();
            dataChanged = false;
            errorMessage = null;
        }));
        bridge.setProperty("getData", (JSFunctionCallback) args -> {
            calls.add("getData");
            return model;
        });
        bridge.setProperty("hasDataChanged", (JSFunctionCallback) args -> {
            calls.add("hasDataChanged");
            return dataChanged;
        });
        bridge.setProperty("startTrackChanges", received("startTrackChanges", args -> { }));
        bridge.setProperty("setErrorMessage", received("setErrorMessage", args -> errorMessage = String.valueOf(args[0])));
        bridge.setProperty("afterEditorSaved", received("afterEditorSaved", args -> dataChanged = false));
        bridge.setProperty("classNameHasChanged", received("classNameHasChanged", args -> className = String.valueOf(args[0])));
        bridge.setProperty("themeHasChanged", received("themeHasChanged", args -> theme = args[0]));
        bridge.setProperty("onClientConnected", received("onClientConnected", args -> { }));
        bridge.setProperty("onMessage", received("onMessage", args -> { }));
        window.setProperty("ApplicationModelCSharpBridge", bridge);
    }

    private interface Body {
        void run(Object[] args);
    }

    /** A bridge function without a result; the call and its arguments are recorded. */
    private JSFunctionCallback received(String name, Body body) {
        return args -> {
            StringBuilder call = new StringBuilder(name);
            for (Object arg : args) {
                call.append(' ').append(arg);
            }
            calls.add(call.toString());
            body.run(args);
            return null;
        };
    }

    /** Called by the browser stand-in when it loads a URL into a fresh window. */
    public static void load(Browser browser, JSObject window) {
        PAGES.put(browser, new DesignerPage(window));
    }

    /** Called by the browser stand-in when it is disposed: the page and what it was given go. */
    public static void unload(Browser browser) {
        PAGES.remove(browser);
    }

    /** The page the browser shows, null before it has loaded one. */
    public static DesignerPage of(Browser browser) {
        return PAGES.get(browser);
    }

    /** The page shown by the first browser view in the component tree (an editor's component), or null. */
    public static DesignerPage of(Component component) {
        if (component instanceof BrowserView) {
            return of(((BrowserView) component).getBrowser());
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                DesignerPage page = of(child);
                if (page != null) {
                    return page;
                }
            }
        }
        return null;
    }

    /** A person's edit in the designer: the page holds the new model and tells the editor. */
    public void edit(String modelJson) {
        model = modelJson;
        dataChanged = true;
        call("SetDirty");
        call("DataChangedInEditor", modelJson);
    }

    /**
     * Calls window.__applicationModel&lt;name&gt; (the prefix may be given or left out) as the page
     * does, and returns its result.
     */
    public JSValue call(String name, Object... args) {
        String function = name.startsWith(CALLBACK_PREFIX) ? name : CALLBACK_PREFIX + name;
        JSValue value = window.getProperty(function);
        if (!value.isFunction()) {
            throw new IllegalStateException("window." + function + " is not a function");
        }
        return value.asFunction().invoke(window, args);
    }

    public String getModel() {
        return model;
    }

    public boolean hasDataChanged() {
        return dataChanged;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getClassName() {
        return className;
    }

    public Object getTheme() {
        return theme;
    }

    /** The bridge calls received, oldest first, each as its name followed by its arguments. */
    public List<String> getCalls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }
}

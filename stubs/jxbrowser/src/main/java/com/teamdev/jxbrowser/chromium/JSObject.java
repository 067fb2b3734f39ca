// Stand-in for JxBrowser's JSObject: a JavaScript object with named properties.
package com.teamdev.jxbrowser.chromium;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JSObject extends JSValue {

    private final Map<String, JSValue> properties = new ConcurrentHashMap<>();

    public JSObject() {
        super(null);
    }

    @Override
    public boolean isObject() {
        return true;
    }

    public JSValue getProperty(String name) {
        return properties.getOrDefault(name, UNDEFINED);
    }

    /** A JSFunctionCallback value becomes a function of the object. */
    public void setProperty(String name, Object value) {
        properties.put(name, of(value));
    }

    @Override
    public String toString() {
        return "[object Object]";
    }
}

// Stand-in for JxBrowser's JSValue: a JavaScript value seen from Java. It holds the plain Java value
// (String, Boolean, Number, or null for JavaScript null); objects and functions are subclasses.
package com.teamdev.jxbrowser.chromium;

public class JSValue {

    /**
     * Undefined holds Java null, as JavaScript null does, and this stub has no isUndefined or
     * isNull to tell them apart, unlike JxBrowser's JSValue, which has both.
     */
    static final JSValue UNDEFINED = new JSValue(null) {
        @Override
        public String toString() {
            return "undefined";
        }
    };

    private final Object value;

    JSValue(Object value) {
        this.value = value;
    }

    static JSValue of(Object value) {
        if (value instanceof JSValue) {
            return (JSValue) value;
        }
        if (value instanceof JSFunctionCallback) {
            return new JSFunction((JSFunctionCallback) value);
        }
        return new JSValue(value);
    }

    public boolean isObject() {
        return false;
    }

    public boolean isFunction() {
        return false;
    }

    public boolean isBoolean() {
        return value instanceof Boolean;
    }

    public boolean isString() {
        return value instanceof String;
    }

    public boolean getBooleanValue() {
        return (Boolean) as(isBoolean(), "boolean");
    }

    public String getStringValue() {
        return (String) as(isString(), "string");
    }

    public JSObject asObject() {
        return (JSObject) as(isObject(), "object");
    }

    public JSFunction asFunction() {
        return (JSFunction) as(isFunction(), "function");
    }

    private Object as(boolean is, String type) {
        if (!is) {
            throw new IllegalStateException(this + " is not a " + type);
        }
        return this instanceof JSObject ? this : value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}

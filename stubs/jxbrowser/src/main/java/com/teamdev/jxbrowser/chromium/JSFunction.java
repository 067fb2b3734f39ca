// Stand-in for JxBrowser's JSFunction: a JavaScript function, here backed by Java code.
package com.teamdev.jxbrowser.chromium;

public class JSFunction extends JSObject {

    private final JSFunctionCallback body;

    JSFunction(JSFunctionCallback body) {
        this.body = body;
    }

    @Override
    public boolean isFunction() {
        return true;
    }

    /** The stand-in's functions take no "this"; the result becomes a JSValue, null staying JavaScript null. */
    public JSValue invoke(JSObject thisObject, Object... args) {
        return of(body.invoke(args));
    }

    @Override
    public String toString() {
        return "function";
    }
}

// Stand-in for JxBrowser's JSFunctionCallback: Java code that a page calls as a JavaScript function.
package com.teamdev.jxbrowser.chromium;

public interface JSFunctionCallback {

    Object invoke(Object... args);
}

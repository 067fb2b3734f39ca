// Stand-in for the SDK's description of a desktop window.
package com.hp.lft.sdk.winforms;

import com.hp.lft.sdk.Description;
import com.hp.lft.sdk.StringProperty;

import java.util.EnumSet;

public class WindowDescription extends Description {
    public StringProperty getText() {
        return (StringProperty) get("Text");
    }

    public void setText(StringProperty text) {
        set("Text", text);
    }

    @SuppressWarnings("unchecked")
    public EnumSet<WindowStyle> getWindowStyle() {
        return (EnumSet<WindowStyle>) get("WindowStyle");
    }

    public void setWindowStyle(EnumSet<WindowStyle> windowStyle) {
        set("WindowStyle", windowStyle);
    }

    public long getProcessId() {
        Object processId = get("ProcessId");
        return processId == null ? 0 : (Long) processId;
    }

    public void setProcessId(long processId) {
        set("ProcessId", processId);
    }
}

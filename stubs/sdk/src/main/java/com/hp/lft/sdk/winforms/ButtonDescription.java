// Stand-in for the SDK's description of a desktop button.
package com.hp.lft.sdk.winforms;

import com.hp.lft.sdk.Description;
import com.hp.lft.sdk.StringProperty;

public class ButtonDescription extends Description {
    public StringProperty getText() {
        return (StringProperty) get("Text");
    }

    public void setText(StringProperty text) {
        set("Text", text);
    }

    public String getName() {
        return (String) get("Name");
    }

    public void setName(String name) {
        set("Name", name);
    }

    public boolean isEnabled() {
        return Boolean.TRUE.equals(get("IsEnabled"));
    }

    public void setEnabled(boolean enabled) {
        set("IsEnabled", enabled);
    }
}

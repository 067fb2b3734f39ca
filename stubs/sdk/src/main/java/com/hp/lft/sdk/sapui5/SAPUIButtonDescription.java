// Stand-in for the SDK's description of a SAPUI5 button.
package com.hp.lft.sdk.sapui5;

import com.hp.lft.sdk.Description;
import com.hp.lft.sdk.StringProperty;

public class SAPUIButtonDescription extends Description {
    public StringProperty getLabel() {
        return (StringProperty) get("Label");
    }

    public void setLabel(StringProperty label) {
        set("Label", label);
    }

    public boolean isEnabled() {
        return Boolean.TRUE.equals(get("IsEnabled"));
    }

    public void setEnabled(boolean enabled) {
        set("IsEnabled", enabled);
    }
}

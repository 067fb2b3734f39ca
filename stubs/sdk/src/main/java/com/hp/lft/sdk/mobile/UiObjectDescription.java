// Stand-in for the SDK's description of a mobile user-interface object.
package com.hp.lft.sdk.mobile;

import com.hp.lft.sdk.Description;
import com.hp.lft.sdk.Location;
import com.hp.lft.sdk.StringProperty;

public class UiObjectDescription extends Description {
    public StringProperty getText() {
        return (StringProperty) get("Text");
    }

    public void setText(StringProperty text) {
        set("Text", text);
    }

    public Location getLocation() {
        return (Location) get("Location");
    }

    public void setLocation(Location location) {
        set("Location", location);
    }
}

// Stand-in for the SDK's grouped location property (X and Y).
package com.hp.lft.sdk;

import com.hp.lft.sdk.internal.GroupedProperty;

public class Location extends GroupedProperty {
    public Integer getX() {
        return (Integer) get("X");
    }

    public void setX(Integer x) {
        set("X", x);
    }

    public Integer getY() {
        return (Integer) get("Y");
    }

    public void setY(Integer y) {
        set("Y", y);
    }
}

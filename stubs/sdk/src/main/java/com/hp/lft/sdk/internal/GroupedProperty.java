// Stand-in for the SDK's base of property values made of inner properties; subclasses' getter/setter
// pairs are the inner properties.
package com.hp.lft.sdk.internal;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class GroupedProperty {
    private final Map<String, Object> values = new LinkedHashMap<>();

    protected Object get(String name) {
        return values.get(name);
    }

    protected void set(String name, Object value) {
        if (value == null) {
            values.remove(name);
        } else {
            values.put(name, value);
        }
    }

    public Map<String, Object> values() {
        return values;
    }
}

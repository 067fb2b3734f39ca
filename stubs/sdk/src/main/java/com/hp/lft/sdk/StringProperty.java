// Stand-in for the SDK's string property value: matches the same text.
package com.hp.lft.sdk;

public class StringProperty {
    protected final String value;

    public StringProperty(String value) {
        this.value = value;
    }

    public boolean matches(String actual) {
        return value.equals(actual);
    }

    @Override
    public String toString() {
        return value;
    }
}

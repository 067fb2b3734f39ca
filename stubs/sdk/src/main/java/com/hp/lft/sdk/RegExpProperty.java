// Stand-in for the SDK's regular-expression property value: matches text the whole pattern fits.
package com.hp.lft.sdk;

import java.util.regex.Pattern;

public class RegExpProperty extends StringProperty {
    public RegExpProperty(String pattern) {
        super(pattern);
    }

    @Override
    public boolean matches(String actual) {
        return Pattern.matches(value, actual);
    }
}

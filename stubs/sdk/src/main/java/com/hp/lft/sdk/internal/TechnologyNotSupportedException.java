// Stand-in for the SDK's exception for a technology the type registry does not know.
package com.hp.lft.sdk.internal;

public class TechnologyNotSupportedException extends Exception {
    public TechnologyNotSupportedException(String technology) {
        super("Technology not supported: " + technology);
    }
}

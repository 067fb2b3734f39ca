// Stand-in for the SDK's application model property interface: a property name and its typed
// value (ApplicationModelRootFacade implements it).
package com.hp.lft.model;

public interface Property {
    String getName();

    Object getValue();
}

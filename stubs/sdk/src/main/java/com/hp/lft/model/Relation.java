// Stand-in for the SDK's application model relation interface: one visual relation value, an
// enum constant of the SDK's relation enums (ApplicationModelRootFacade implements it).
package com.hp.lft.model;

public interface Relation {
    Object getValue();
}

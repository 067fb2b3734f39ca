// Stand-in for the SDK's application model test object interface: one object of a .tsrx as the
// code generator reads it (ApplicationModelRootFacade implements it).
package com.hp.lft.model;

public interface TestObject {
    String getTechnologyName();

    String getTypeName();

    String getName();

    String getCodeName();

    String getDescription();

    Identification getIdentification();

    Iterable<TestObject> getChildren();
}

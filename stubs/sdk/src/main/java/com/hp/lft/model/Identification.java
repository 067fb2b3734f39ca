// Stand-in for the SDK's application model identification interface: the used properties and
// related objects of a test object (ApplicationModelRootFacade implements it).
package com.hp.lft.model;

public interface Identification {
    Iterable<Property> getProperties();

    Iterable<RelatedObject> getRelatedObjects();
}

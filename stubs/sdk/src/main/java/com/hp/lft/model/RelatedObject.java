// Stand-in for the SDK's application model related object interface: the path of an object that
// a visual relation refers to, with its relations (ApplicationModelRootFacade implements it).
package com.hp.lft.model;

public interface RelatedObject {
    String getPath();

    Iterable<Relation> getRelations();
}

/*
 * Holds one VerticalVisualRelation, set at construction and read through its getter;
 * VerticalDeserializer builds these from JSON.
 */
package com.cytalia.lft.sdkUtilities.relations;

import com.hp.lft.sdk.VerticalVisualRelation;

public class VerticalRelation {

    private VerticalVisualRelation relation;

    public VerticalRelation(VerticalVisualRelation relation) {
        this.relation = relation;
    }

    public VerticalVisualRelation getRelation() {
        return relation;
    }
}

/*
 * Holds one HorizontalVisualRelation, set at construction and read through its getter;
 * HorizontalDeserializer builds these from JSON.
 */
package com.cytalia.lft.sdkUtilities.relations;

import com.hp.lft.sdk.HorizontalVisualRelation;

public class HorizontalRelation {

    private HorizontalVisualRelation relation;

    public HorizontalRelation(HorizontalVisualRelation relation) {
        this.relation = relation;
    }

    public HorizontalVisualRelation getRelation() {
        return relation;
    }
}

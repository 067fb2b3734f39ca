/*
 * Holds one ProximityVisualRelation, set at construction and read through its getter;
 * ProximityDeserializer builds these from JSON.
 */
package com.cytalia.lft.sdkUtilities.relations;

import com.hp.lft.sdk.ProximityVisualRelation;

public class ProximityRelation {

    private ProximityVisualRelation relation;

    public ProximityRelation(ProximityVisualRelation relation) {
        this.relation = relation;
    }

    public ProximityVisualRelation getRelation() {
        return relation;
    }
}

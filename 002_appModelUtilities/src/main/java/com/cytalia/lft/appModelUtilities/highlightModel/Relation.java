/*
 * Pairs one related test object, as held in an identification's "vri" list, with horizontal,
 * vertical and proximity relation values. Any of these may be absent from the JSON, and then it
 * stays null.
 */
package com.cytalia.lft.appModelUtilities.highlightModel;

import com.google.gson.annotations.SerializedName;
import com.cytalia.lft.sdkUtilities.relations.HorizontalRelation;
import com.cytalia.lft.sdkUtilities.relations.ProximityRelation;
import com.cytalia.lft.sdkUtilities.relations.VerticalRelation;

public class Relation {

    /**
     * The related object is a full test object, so it carries its own identification and parent
     * chain.
     */
    @SerializedName("relatedObject")
    private TestObject testObject;

    /**
     * Each relation field maps to the JSON key in its annotation, and a relation may hold one,
     * several or none of the three kinds.
     */
    @SerializedName("horizontalRelation")
    private HorizontalRelation horizontalRelation;

    @SerializedName("verticalRelation")
    private VerticalRelation verticalRelation;

    @SerializedName("proximityRelation")
    private ProximityRelation proximityRelation;

    public TestObject getTestObject() {
        return this.testObject;
    }

    public void setTestObject(TestObject testObject) {
        this.testObject = testObject;
    }

    public HorizontalRelation getHorizontalRelation() {
        return this.horizontalRelation;
    }

    public void setHorizontalRelation(HorizontalRelation horizontalRelation) {
        this.horizontalRelation = horizontalRelation;
    }

    public VerticalRelation getVerticalRelation() {
        return this.verticalRelation;
    }

    public void setVerticalRelation(VerticalRelation verticalRelation) {
        this.verticalRelation = verticalRelation;
    }

    public ProximityRelation getProximityRelation() {
        return this.proximityRelation;
    }

    public void setProximityRelation(ProximityRelation proximityRelation) {
        this.proximityRelation = proximityRelation;
    }
}

// Stand-in for the SDK's visual relation: where an object lies relative to a related test object.
package com.hp.lft.sdk;

public class VisualRelation {
    private TestObject testObject;
    private HorizontalVisualRelation horizontalRelation;
    private VerticalVisualRelation verticalRelation;
    private ProximityVisualRelation proximityRelation;

    public TestObject getTestObject() {
        return testObject;
    }

    public void setTestObject(TestObject testObject) {
        this.testObject = testObject;
    }

    public HorizontalVisualRelation getHorizontalRelation() {
        return horizontalRelation;
    }

    public void setHorizontalRelation(HorizontalVisualRelation horizontalRelation) {
        this.horizontalRelation = horizontalRelation;
    }

    public VerticalVisualRelation getVerticalRelation() {
        return verticalRelation;
    }

    public void setVerticalRelation(VerticalVisualRelation verticalRelation) {
        this.verticalRelation = verticalRelation;
    }

    public ProximityVisualRelation getProximityRelation() {
        return proximityRelation;
    }

    public void setProximityRelation(ProximityVisualRelation proximityRelation) {
        this.proximityRelation = proximityRelation;
    }
}

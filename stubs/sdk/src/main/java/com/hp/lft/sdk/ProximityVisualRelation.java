// Stand-in for the SDK's proximity visual relations to a related object.
package com.hp.lft.sdk;

public enum ProximityVisualRelation {
    CLOSEST_ON_X_AXIS, CLOSEST_ON_Y_AXIS, CLOSEST_ON_BOTH_AXES, CONTAINS
}

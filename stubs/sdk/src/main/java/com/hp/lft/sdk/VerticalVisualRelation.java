// Stand-in for the SDK's vertical visual relations to a related object.
package com.hp.lft.sdk;

public enum VerticalVisualRelation {
    ABOVE, BELOW, ABOVE_AND_INLINE, BELOW_AND_INLINE
}

// Stand-in for the SDK's horizontal visual relations to a related object.
package com.hp.lft.sdk;

public enum HorizontalVisualRelation {
    LEFT, RIGHT, LEFT_AND_INLINE, RIGHT_AND_INLINE
}

// Stand-in for the SDK's test objects that tell whether they can be highlighted now.
package com.hp.lft.sdk.internal;

import com.hp.lft.sdk.GeneralLeanFtException;

public interface HighlightContext {
    boolean isValidForHighlight() throws GeneralLeanFtException;
}

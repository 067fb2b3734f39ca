// Stand-in for the SDK's preview of a test object's visual relations in the application. The
// stand-in draws nothing; the preview counts the objects that the description and its relations
// match.
package com.hp.lft.sdk.internal;

import com.hp.lft.sdk.GeneralLeanFtException;
import com.hp.lft.sdk.TestObject;

public class VisualRelationsVisualizer {
    public static int previewVisualRelations(TestObject testObject) throws GeneralLeanFtException {
        return TestObjectHandle.of(testObject).countMatches();
    }

    /**
     * Nothing was drawn, so there is nothing to take away.
     */
    public static void hidePreviewVisualRelationsUi(TestObject testObject) throws GeneralLeanFtException {
    }
}

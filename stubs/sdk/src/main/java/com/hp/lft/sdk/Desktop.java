// Stand-in for the SDK's desktop: the root of the open top-level applications.
package com.hp.lft.sdk;

import com.hp.lft.sdk.internal.TestObjectHandle;

public class Desktop {
    public static <T extends TestObject> T describe(Class<T> type, Description description) {
        return TestObjectHandle.create(null, type, description);
    }
}

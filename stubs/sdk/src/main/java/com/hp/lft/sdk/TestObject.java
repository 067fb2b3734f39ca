// Stand-in for the SDK's test object: an object in an open application, found again from its
// description each time it is used.
package com.hp.lft.sdk;

public interface TestObject {
    boolean exists() throws GeneralLeanFtException;

    void highlight() throws GeneralLeanFtException;

    <T extends TestObject> T describe(Class<T> type, Description description) throws GeneralLeanFtException;

    /**
     * Highlights every descendant of the given type that the description matches; returns how many.
     */
    int highlightMatches(Class<? extends TestObject> type, Description description) throws GeneralLeanFtException;
}

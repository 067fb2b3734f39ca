// Stand-in for the IntelliJ platform's ApplicationComponent: a plug-in object created when the
// application starts (declared under <application-components>) and disposed when it ends.
package com.intellij.openapi.components;

public interface ApplicationComponent {
    default void initComponent() {
    }

    default void disposeComponent() {
    }

    default String getComponentName() {
        return getClass().getName();
    }
}

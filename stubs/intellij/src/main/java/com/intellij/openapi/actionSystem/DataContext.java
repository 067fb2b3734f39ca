// Stand-in for the IntelliJ platform's DataContext: what the place an action is invoked from knows (project, selection).
package com.intellij.openapi.actionSystem;

public interface DataContext {
    Object getData(String dataId);
}

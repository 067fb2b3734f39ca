// Stand-in for the IntelliJ platform's CommonDataKeys: the project key of a DataContext.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

public class CommonDataKeys {
    public static final DataKey<Project> PROJECT = DataKey.create("project");
}

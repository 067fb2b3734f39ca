// Stand-in for the IntelliJ platform's CompileContext: the build a compile task runs in.
package com.intellij.openapi.compiler;

import com.intellij.openapi.project.Project;

public class CompileContext {
    private final Project project;

    CompileContext(Project project) {
        this.project = project;
    }

    public Project getProject() {
        return project;
    }
}

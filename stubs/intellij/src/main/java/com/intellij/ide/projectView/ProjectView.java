// Stand-in for the IntelliJ platform's ProjectView: the project tree; refreshing it re-reads the
// project's folder from disk.
package com.intellij.ide.projectView;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

public class ProjectView {
    private final Project project;

    private ProjectView(Project project) {
        this.project = project;
    }

    public static ProjectView getInstance(Project project) {
        return new ProjectView(project);
    }

    public void refresh() {
        VirtualFile base = LocalFileSystem.getInstance().findFileByPath(project.getBasePath());
        if (base != null) {
            base.refresh(false, true);
        }
    }
}

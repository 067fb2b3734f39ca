// Stand-in for the IntelliJ platform's WizardContext: what the new project/module wizard is doing.
package com.intellij.ide.util.projectWizard;

import com.intellij.openapi.project.Project;

public class WizardContext {
    private final boolean creatingNewProject;

    public WizardContext(Project project, boolean creatingNewProject) {
        this.creatingNewProject = creatingNewProject;
    }

    public boolean isCreatingNewProject() {
        return creatingNewProject;
    }
}

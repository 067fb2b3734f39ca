// Stand-in for the IntelliJ platform's ModuleWizardStep: one page of the new project/module wizard.
package com.intellij.ide.util.projectWizard;

import javax.swing.JComponent;

public abstract class ModuleWizardStep {
    public abstract JComponent getComponent();

    public abstract void updateDataModel();

    public boolean isStepVisible() {
        return true;
    }
}

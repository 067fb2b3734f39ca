// Stand-in for the IntelliJ platform's WizardInputField: a field a module builder adds to the wizard's
// name and location page.
package com.intellij.ide.util.projectWizard;

import javax.swing.JComponent;

public abstract class WizardInputField {
    private final String id;

    protected WizardInputField(String id, String defaultValue) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public abstract String getLabel();

    public abstract JComponent getComponent();

    public abstract String getValue();
}

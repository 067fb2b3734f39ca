/*
 * Wizard input field backed by a plain text field: the label comes from the given name, not from
 * the empty label passed to the superclass, and the value is the text currently typed.
 */
package com.cytalia.lft.modules.inputFields;

import com.intellij.ide.util.projectWizard.WizardInputField;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class MavenWizardInputField extends WizardInputField {
    private String name;
    private JTextField textField;

    public MavenWizardInputField(String id, String name, String initialValue) {
        super(id, "");
        this.name = name;
        textField = new JTextField(initialValue);
    }

    @Override
    public String getLabel() {
        return this.name;
    }

    @Override
    public JComponent getComponent() {
        return textField;
    }

    @Override
    public String getValue() {
        return textField.getText();
    }
}

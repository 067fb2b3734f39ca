// Stand-in for the IntelliJ platform's BasePackageParameterFactory: the wizard's base package field;
// the wizard keeps its value under PropertiesComponent key IJ_BASE_PACKAGE when it finishes.
package com.intellij.openapi.module;

import com.intellij.ide.util.projectWizard.WizardInputField;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class BasePackageParameterFactory {
    public static final String IJ_BASE_PACKAGE = "IJ_BASE_PACKAGE";

    public WizardInputField createField(String defaultValue) {
        JTextField textField = new JTextField(defaultValue);
        return new WizardInputField(IJ_BASE_PACKAGE, defaultValue) {
            @Override
            public String getLabel() {
                return "Base package:";
            }

            @Override
            public JComponent getComponent() {
                return textField;
            }

            @Override
            public String getValue() {
                return textField.getText();
            }
        };
    }
}

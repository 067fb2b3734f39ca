// Stand-in for the IntelliJ platform's CreateFileFromTemplateDialog: asks for the name of a new file.
// A run without a person sets the name to type with setTestName (null: the Swing input dialog shows).
package com.intellij.ide.actions;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.InputValidator;
import com.intellij.openapi.ui.InputValidatorEx;
import com.intellij.openapi.ui.Messages;

import javax.swing.JOptionPane;

public class CreateFileFromTemplateDialog {
    private static volatile String testName;

    public static void setTestName(String name) {
        testName = name;
    }

    public static Builder createDialog(Project project) {
        return new Builder(project);
    }

    public static class Builder {
        private final Project project;
        private String title = "New File";
        private InputValidator validator;

        Builder(Project project) {
            this.project = project;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setValidator(InputValidator validator) {
            this.validator = validator;
            return this;
        }

        /** The name the dialog closed with, or null when cancelled; a name the validator refuses keeps it open. */
        String show() {
            while (true) {
                String name = testName != null ? testName : JOptionPane.showInputDialog(null, "Name:", title, JOptionPane.QUESTION_MESSAGE);
                if (name == null) {
                    return null;
                }
                if (validator == null || validator.checkInput(name) && validator.canClose(name)) {
                    return name;
                }
                String error = validator instanceof InputValidatorEx ? ((InputValidatorEx) validator).getErrorText(name) : null;
                Messages.showErrorDialog(project, error != null ? error : "Invalid name: " + name, title);
                if (testName != null) {
                    return null;
                }
            }
        }
    }
}

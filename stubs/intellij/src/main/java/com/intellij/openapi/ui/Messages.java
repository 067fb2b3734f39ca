// Stand-in for the IntelliJ platform's Messages: message dialogs. A run without a person (host or
// test) sets a test dialog, as the IDE's own tests do, which gets the message and gives the answer;
// otherwise the real Swing dialog shows.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import javax.swing.JOptionPane;

public class Messages {
    public interface TestDialog {
        int show(String message);
    }

    private static volatile TestDialog testDialog;

    /** Sets the dialog answering in place of a person, and gives the one it replaces (null: Swing dialogs). */
    public static TestDialog setTestDialog(TestDialog dialog) {
        TestDialog old = testDialog;
        testDialog = dialog;
        return old;
    }

    public static void showErrorDialog(Project project, String message, String title) {
        TestDialog dialog = testDialog;
        if (dialog != null) {
            dialog.show(message);
        } else {
            JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
        }
    }
}

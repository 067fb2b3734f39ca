// Stand-in for the IntelliJ platform's RenameDialog: asks for the new name of an element; its Refactor
// button is enabled only while areButtonsValid. The host types the name with performRename; show()
// asks a person through a Swing input dialog.
package com.intellij.refactoring.rename;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import javax.swing.JOptionPane;

public class RenameDialog {
    private final Project project;
    private final PsiElement element;
    private String newName;

    public RenameDialog(Project project, PsiElement element, PsiElement nameSuggestionContext, Editor editor) {
        this.project = project;
        this.element = element;
        this.newName = element instanceof PsiFile ? ((PsiFile) element).getName()
                : element instanceof PsiClass ? ((PsiClass) element).getName() : "";
    }

    public String getNewName() {
        return newName;
    }

    protected boolean areButtonsValid() {
        return !newName.isEmpty();
    }

    /** Types the name and presses Refactor; false (nothing renamed) when the button stays disabled for it. */
    public boolean performRename(String name) {
        newName = name;
        if (!areButtonsValid()) {
            return false;
        }
        new RenameProcessor(project, element, name, false, false).run();
        return true;
    }

    /** Asks a person until a valid name is given (true, renamed) or the dialog is cancelled (false). */
    public boolean show() {
        while (true) {
            String name = JOptionPane.showInputDialog(null, "Rename to:", newName);
            if (name == null) {
                return false;
            }
            if (performRename(name)) {
                return true;
            }
        }
    }
}

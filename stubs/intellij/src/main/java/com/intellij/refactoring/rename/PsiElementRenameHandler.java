// Stand-in for the IntelliJ platform's PsiElementRenameHandler: the Rename action on a file or class,
// through the rename dialog of the element's RenamePsiElementProcessor.
package com.intellij.refactoring.rename;

import com.intellij.psi.PsiElement;

public class PsiElementRenameHandler {
    /** Renames the element to newName as typed in its rename dialog (null: a person types it); false when refused or cancelled. */
    public static boolean rename(PsiElement element, String newName) {
        RenameDialog dialog = RenamePsiElementProcessor.forElement(element).createRenameDialog(element.getProject(), element, null, null);
        return newName != null ? dialog.performRename(newName) : dialog.show();
    }
}

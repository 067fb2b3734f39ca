// Stand-in for the IntelliJ platform's EditorHelper: opens the file of an element in its editors.
package com.intellij.ide.util;

import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class EditorHelper {
    public static void openInEditor(PsiElement element, boolean switchToText) {
        PsiFile file = element == null ? null : element.getContainingFile();
        if (file != null && file.getVirtualFile() != null) {
            FileEditorManager.getInstance(file.getProject()).openFile(file.getVirtualFile(), true);
        }
    }
}

// Stand-in for the IntelliJ platform's PsiFile: a project file; its text is its document's.
package com.intellij.psi;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.IncorrectOperationException;

import java.io.IOException;

public class PsiFile extends PsiFileSystemItem {
    PsiFile(PsiManager manager, VirtualFile file) {
        super(manager, file);
    }

    public PsiDirectory getContainingDirectory() {
        return getParent();
    }

    @Override
    public PsiFile getContainingFile() {
        return this;
    }

    /** The file's text, unsaved changes included; "" when it has no document. */
    public String getText() {
        Document document = FileDocumentManager.getInstance().getDocument(file);
        return document == null ? "" : document.getText();
    }

    public void delete() throws IncorrectOperationException {
        try {
            file.delete(manager);
        } catch (IOException e) {
            throw new IncorrectOperationException("Cannot delete " + file.getPath(), e);
        }
    }
}

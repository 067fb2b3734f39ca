// Stand-in for the IntelliJ platform's PsiFile: a project file; its text is its document's.
package com.intellij.psi;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.IncorrectOperationException;

import java.io.IOException;

public class PsiFile implements PsiElement {
    private final PsiManager manager;
    private final VirtualFile file;

    PsiFile(PsiManager manager, VirtualFile file) {
        this.manager = manager;
        this.file = file;
    }

    public VirtualFile getVirtualFile() {
        return file;
    }

    public String getName() {
        return file.getName();
    }

    public PsiManager getManager() {
        return manager;
    }

    @Override
    public Project getProject() {
        return manager.getProject();
    }

    @Override
    public PsiDirectory getParent() {
        return getContainingDirectory();
    }

    public PsiDirectory getContainingDirectory() {
        VirtualFile parent = file.getParent();
        return parent == null ? null : manager.findDirectory(parent);
    }

    @Override
    public PsiFile getContainingFile() {
        return this;
    }

    @Override
    public boolean isValid() {
        return file.isValid();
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

    @Override
    public String toString() {
        return getClass().getSimpleName() + ":" + getName();
    }
}

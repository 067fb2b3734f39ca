// Stand-in for the IntelliJ platform's PsiFileSystemItem: what a project file and folder share.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/**
 * An abstract class here, whereas the platform's PsiFileSystemItem is an interface.
 */
public abstract class PsiFileSystemItem implements PsiElement {
    protected final PsiManager manager;
    protected final VirtualFile file;

    PsiFileSystemItem(PsiManager manager, VirtualFile file) {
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
        VirtualFile parent = file.getParent();
        return parent == null ? null : manager.findDirectory(parent);
    }

    @Override
    public boolean isValid() {
        return file.isValid();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ":" + getName();
    }
}

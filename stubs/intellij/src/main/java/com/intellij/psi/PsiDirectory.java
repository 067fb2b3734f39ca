// Stand-in for the IntelliJ platform's PsiDirectory: a project folder; creating in it goes through
// the virtual file system.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.IncorrectOperationException;

import java.io.IOException;
import java.util.Arrays;

public class PsiDirectory extends PsiFileSystemItem {
    PsiDirectory(PsiManager manager, VirtualFile file) {
        super(manager, file);
    }

    public PsiDirectory getParentDirectory() {
        return getParent();
    }

    @Override
    public PsiFile getContainingFile() {
        return null;
    }

    public PsiDirectory findSubdirectory(String name) {
        VirtualFile child = file.findChild(name);
        return child == null ? null : manager.findDirectory(child);
    }

    public PsiFile findFile(String name) {
        VirtualFile child = file.findChild(name);
        return child == null ? null : manager.findFile(child);
    }

    public PsiDirectory[] getSubdirectories() {
        return Arrays.stream(file.getChildren()).filter(VirtualFile::isDirectory).map(manager::findDirectory).toArray(PsiDirectory[]::new);
    }

    public PsiFile[] getFiles() {
        return Arrays.stream(file.getChildren()).filter(child -> !child.isDirectory()).map(manager::findFile).toArray(PsiFile[]::new);
    }

    /**
     * This stub makes no check of its own before creating, whereas the platform's PsiDirectory
     * first runs checkCreateSubdirectory or checkCreateFile.
     */
    public PsiDirectory createSubdirectory(String name) throws IncorrectOperationException {
        try {
            return manager.findDirectory(file.createChildDirectory(manager, name));
        } catch (IOException e) {
            throw new IncorrectOperationException("Cannot create folder " + name + " in " + file.getPath(), e);
        }
    }

    public PsiFile createFile(String name) throws IncorrectOperationException {
        try {
            return manager.findFile(file.createChildData(manager, name));
        } catch (IOException e) {
            throw new IncorrectOperationException("Cannot create file " + name + " in " + file.getPath(), e);
        }
    }

    @Override
    public String toString() {
        return "PsiDirectory:" + file.getPath();
    }
}

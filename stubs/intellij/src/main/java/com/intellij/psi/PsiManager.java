// Stand-in for the IntelliJ platform's PsiManager: the PSI view of a project's files (one object per
// file or folder; .java files are PsiJavaFile).
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.impl.PsiManagerEx;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The kind of PSI file is chosen by the exact extension "java" alone, not by the platform's file
 * type registry.
 */
public class PsiManager {
    private final Project project;
    private final Map<VirtualFile, PsiElement> elements = new WeakHashMap<>();

    protected PsiManager(Project project) {
        this.project = project;
    }

    public static PsiManager getInstance(Project project) {
        return project.getService(PsiManagerEx.class);
    }

    public Project getProject() {
        return project;
    }

    public synchronized PsiFile findFile(VirtualFile file) {
        if (file == null || !file.isValid() || file.isDirectory()) {
            return null;
        }
        boolean java = "java".equals(file.getExtension());
        PsiElement element = elements.get(file);
        if (!(element instanceof PsiFile) || element instanceof PsiJavaFile != java) {
            element = java ? new PsiJavaFile(this, file) : new PsiFile(this, file);
            elements.put(file, element);
        }
        return (PsiFile) element;
    }

    public synchronized PsiDirectory findDirectory(VirtualFile file) {
        if (file == null || !file.isValid() || !file.isDirectory()) {
            return null;
        }
        PsiElement element = elements.get(file);
        if (!(element instanceof PsiDirectory)) {
            element = new PsiDirectory(this, file);
            elements.put(file, element);
        }
        return (PsiDirectory) element;
    }
}

// Stand-in for the IntelliJ platform's ModuleUtilCore: finds the module that holds a file or PSI element.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFileSystemItem;

public final class ModuleUtilCore {
    private ModuleUtilCore() {
    }

    /**
     * Unlike IntelliJ, which gives null for an invalid element or file, this stub checks no
     * validity.
     */
    public static Module findModuleForPsiElement(PsiElement element) {
        PsiFileSystemItem item = element instanceof PsiDirectory ? (PsiDirectory) element : element.getContainingFile();
        return item == null ? null : findModuleForFile(item.getVirtualFile(), element.getProject());
    }

    public static Module findModuleForFile(VirtualFile file, Project project) {
        return ProjectRootManager.getInstance(project).getFileIndex().getModuleForFile(file);
    }
}

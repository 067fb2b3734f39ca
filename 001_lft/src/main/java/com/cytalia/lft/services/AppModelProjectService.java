/*
 * Project-level contract for the Java files generated from application model files. It places them
 * under an appmodels folder of a module, finds or removes the file that matches a model, and
 * relays rename events to registered listeners. getInstance returns the implementation registered
 * for the given project.
 */
package com.cytalia.lft.services;

import com.cytalia.lft.ide.RenameEvent;
import com.cytalia.lft.ide.RenameListener;
import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiJavaFile;

import java.io.IOException;

public abstract class AppModelProjectService {
    public AppModelProjectService() {
    }

    public static AppModelProjectService getInstance(Project project) {
        return ServiceManager.getService(project, AppModelProjectService.class);
    }

    /**
     * Returns the written file, or null when any step fails; folders along the package path are
     * created as needed.
     */
    public abstract PsiFile updateOrCreateGeneratedFileAndHierarchy(Module module, String packageName, String generatedFileName, String generatedCode) throws IOException;

    public abstract PsiDirectory findAppModelsGeneratedSourceFolder(Module module);
    /**
     * Never creates folders, and returns null once a path segment is missing.
     */
    public abstract PsiDirectory findPackageFolder(PsiDirectory appModelsGeneratedSourceFolder, String packageName);
    public abstract PsiDirectory findOrCreatePackageFolder(PsiDirectory appModelsGeneratedSourceFolder, String packageName);

    public abstract PsiJavaFile findCorrespondingGeneratedFile(PsiFile file);

    public abstract void removeCorrespondingGeneratedFile(PsiFile file);
    public abstract void removeCorrespondingGeneratedFile(VirtualFile file);

    public abstract void addRenameListener(RenameListener renameListener);
    public abstract void removeRenameListener(RenameListener renameListener);
    public abstract void afterRename(RenameEvent renameEvent);
}

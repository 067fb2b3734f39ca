/*
 * Project-level contract for marking generated files that must survive deletion;
 * AppModelProjectServiceImpl checks isVetoed before it removes the file generated for a model.
 */
package com.cytalia.lft.services;

import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public abstract class DeleteGeneratedFileVetoer {
    public DeleteGeneratedFileVetoer() {}

    public static DeleteGeneratedFileVetoer getInstance(Project project) { return ServiceManager.getService(project, DeleteGeneratedFileVetoer.class); }

    public abstract void setVeto(PsiFile generatedFile);
    public abstract void removeVeto(PsiFile generatedFile);
    public abstract boolean isVetoed(PsiFile generatedFile);
}

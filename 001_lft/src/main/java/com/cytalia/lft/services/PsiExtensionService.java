/*
 * Abstract application service for PSI directory and file helpers; getInstance fetches whatever
 * implementation is registered with the ServiceManager, so callers depend only on this type.
 */
package com.cytalia.lft.services;

import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.editor.Document;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public abstract class PsiExtensionService {

    public static PsiExtensionService getInstance() {
        return ServiceManager.getService(PsiExtensionService.class);
    }

    public abstract String getPackageName(PsiDirectory directory);
    public abstract PsiDirectory findOrCreateSubdirectory(PsiDirectory parent, String subdirectoryName);
    public abstract PsiDirectory createSubdirectory(PsiDirectory parentDirectory, String name);
    public abstract boolean isAppModelFile(PsiElement element);
    public abstract Document getDocument(PsiFile file);
}

/*
 * Project-level contract for turning an application model document into a generated Java file.
 * Generation can run synchronously, asynchronously, or for every model in the project's source
 * roots, and listeners can register to be notified before each file of a project-wide run.
 */
package com.cytalia.lft.services;

import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

import java.io.IOException;

public abstract class CodeGenerationService {
    public CodeGenerationService() {}

    public static CodeGenerationService getInstance(Project project) {
        return ServiceManager.getService(project, CodeGenerationService.class);
    }

    public abstract PsiFile generateCode(Document document) throws IOException;
    public abstract void generateCodeAsync(Document document);
    /**
     * A null className names the class after the model file.
     */
    public abstract PsiFile generateCode(Document document, String className) throws IOException;
    public abstract void generateCodeInProject();

    public abstract void addCodeGenerationListener(CodeGenerationListener codeGenerationListener);
    public abstract void removeCodeGenerationListener(CodeGenerationListener codeGenerationListener);
}

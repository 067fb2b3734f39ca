// Stand-in for the IntelliJ platform's PsiDocumentManager: joins PSI files and their documents.
package com.intellij.psi;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.project.Project;

/**
 * PSI text is read straight from the document here, so nothing needs committing.
 */
public class PsiDocumentManager {
    private final Project project;

    PsiDocumentManager(Project project) {
        this.project = project;
    }

    public static PsiDocumentManager getInstance(Project project) {
        return project.getService(PsiDocumentManager.class);
    }

    public Document getDocument(PsiFile file) {
        return FileDocumentManager.getInstance().getDocument(file.getVirtualFile());
    }

    public PsiFile getPsiFile(Document document) {
        return PsiManager.getInstance(project).findFile(FileDocumentManager.getInstance().getFile(document));
    }
}

// Stand-in for the IntelliJ platform's RenamePsiElementProcessor: the extension
// (renamePsiElementProcessor in plugin.xml) that takes part in renaming the elements it can process;
// this class itself is the default one for all other elements.
package com.intellij.refactoring.rename;

import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.refactoring.listeners.RefactoringElementListener;

import java.util.Map;

public class RenamePsiElementProcessor {
    private static final RenamePsiElementProcessor DEFAULT = new RenamePsiElementProcessor();

    public static RenamePsiElementProcessor forElement(PsiElement element) {
        for (RenamePsiElementProcessor processor : PluginManager.getExtensions("renamePsiElementProcessor", "implementation", RenamePsiElementProcessor.class)) {
            if (processor.canProcessElement(element)) {
                return processor;
            }
        }
        return DEFAULT;
    }

    public boolean canProcessElement(PsiElement element) {
        return true;
    }

    public void prepareRenaming(PsiElement element, String newName, Map<PsiElement, String> allRenames) {
    }

    public RenameDialog createRenameDialog(Project project, PsiElement element, PsiElement nameSuggestionContext, Editor editor) {
        return new RenameDialog(project, element, nameSuggestionContext, editor);
    }

    public Runnable getPostRenameCallback(PsiElement element, String newName, RefactoringElementListener elementListener) {
        return null;
    }
}

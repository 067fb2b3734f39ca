// Stand-in for the IntelliJ platform's RenameProcessor: renames a file, or a Java class for real (its
// file, its declaration and every use at word boundaries in the project's Java files, imports
// included), with the element's RenamePsiElementProcessor taking part when run as the IDE runs it.
package com.intellij.refactoring.rename;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.refactoring.BaseRefactoringProcessor;
import com.intellij.usageView.UsageInfo;
import com.intellij.util.IncorrectOperationException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

public class RenameProcessor extends BaseRefactoringProcessor {
    private final PsiElement element;
    private final String newName;
    private final Map<PsiElement, String> allRenames = new LinkedHashMap<>();

    /**
     * Both search flags are ignored in this stub, unlike the platform, where they extend the
     * rename to comments, strings and text occurrences.
     */
    public RenameProcessor(Project project, PsiElement element, String newName, boolean isSearchInComments, boolean isSearchTextOccurrences) {
        super(project);
        this.element = element;
        this.newName = newName;
        allRenames.put(element, newName);
    }

    @Override
    public void run() {
        RenamePsiElementProcessor processor = RenamePsiElementProcessor.forElement(element);
        processor.prepareRenaming(element, newName, allRenames);
        super.run();
        Runnable callback = processor.getPostRenameCallback(element, newName, null);
        if (callback != null) {
            callback.run();
        }
    }

    @Override
    protected UsageInfo[] findUsages() {
        List<UsageInfo> usages = new ArrayList<>();
        for (Map.Entry<PsiElement, String> rename : allRenames.entrySet()) {
            if (rename.getKey() instanceof PsiClass) {
                PsiClass psiClass = (PsiClass) rename.getKey();
                String ownPath = psiClass.getContainingFile().getVirtualFile().getPath();
                for (PsiFile file : findJavaFiles()) {
                    if (!file.getVirtualFile().getPath().equals(ownPath) && word(psiClass.getName()).matcher(file.getText()).find()) {
                        usages.add(new UsageInfo(file));
                    }
                }
            }
        }
        return usages.toArray(new UsageInfo[0]);
    }

    @Override
    protected void performRefactoring(UsageInfo[] usages) {
        for (Map.Entry<PsiElement, String> rename : allRenames.entrySet()) {
            if (rename.getKey() instanceof PsiClass) {
                PsiClass psiClass = (PsiClass) rename.getKey();
                String oldName = psiClass.getName();
                String newClassName = rename.getValue();
                for (UsageInfo usage : usages) {
                    replace((PsiFile) usage.getElement(), oldName, newClassName);
                }
                PsiFile file = psiClass.getContainingFile();
                replace(file, oldName, newClassName);
                if (file.getName().equals(oldName + ".java")) {
                    renameFile(file, newClassName + ".java");
                }
            } else if (rename.getKey() instanceof PsiFile) {
                renameFile((PsiFile) rename.getKey(), rename.getValue());
            }
        }
    }

    private static void replace(PsiFile file, String oldName, String newName) {
        // Every whole-word match of the old name is replaced, in comments, strings and unrelated
        // same-named identifiers too, unlike the platform, which rewrites only references that
        // resolve to the class.
        setText(file, word(oldName).matcher(file.getText()).replaceAll(Matcher.quoteReplacement(newName)));
    }

    private void renameFile(PsiFile file, String name) {
        try {
            file.getVirtualFile().rename(this, name);
        } catch (IOException e) {
            throw new IncorrectOperationException(e.getMessage());
        }
    }
}

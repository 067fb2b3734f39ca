// Stand-in for the IntelliJ platform's MoveFilesOrDirectoriesProcessor: the Move action on files. Each
// file is moved on disk, with the move file handlers that can process it (plugin.xml moveFileHandler)
// preparing before, retargeting their usages and updating the moved file after.
package com.intellij.refactoring.move.moveFilesOrDirectories;

import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.refactoring.BaseRefactoringProcessor;
import com.intellij.usageView.UsageInfo;
import com.intellij.util.IncorrectOperationException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoveFilesOrDirectoriesProcessor extends BaseRefactoringProcessor {
    private final PsiElement[] elements;
    private final PsiDirectory newParent;

    public MoveFilesOrDirectoriesProcessor(Project project, PsiElement[] elements, PsiDirectory newParent) {
        super(project);
        this.elements = elements;
        this.newParent = newParent;
    }

    /**
     * Finds nothing in this stub, unlike the platform, which searches here for references to the
     * moved files and directories.
     */
    @Override
    protected UsageInfo[] findUsages() {
        return new UsageInfo[0];
    }

    @Override
    protected void performRefactoring(UsageInfo[] usages) {
        List<MoveFileHandler> allHandlers = PluginManager.getExtensions("moveFileHandler", "implementation", MoveFileHandler.class);
        for (PsiElement element : elements) {
            // Every element is cast to a file, so a directory fails here, unlike the platform,
            // which moves directories too.
            PsiFile file = (PsiFile) element;
            Map<PsiElement, PsiElement> oldToNewMap = new HashMap<>();
            List<MoveFileHandler> handlers = new ArrayList<>();
            for (MoveFileHandler handler : allHandlers) {
                if (handler.canProcessElement(file)) {
                    handlers.add(handler);
                    handler.prepareMovedFile(file, newParent, oldToNewMap);
                }
            }
            List<List<UsageInfo>> handlerUsages = new ArrayList<>();
            for (MoveFileHandler handler : handlers) {
                handlerUsages.add(handler.findUsages(file, newParent, false, false));
            }
            try {
                file.getVirtualFile().move(this, newParent.getVirtualFile());
            } catch (IOException e) {
                throw new IncorrectOperationException(e.getMessage());
            }
            PsiFile moved = PsiManager.getInstance(myProject).findFile(file.getVirtualFile());
            oldToNewMap.put(file, moved);
            for (int i = 0; i < handlers.size(); i++) {
                if (handlerUsages.get(i) != null) {
                    handlers.get(i).retargetUsages(handlerUsages.get(i), oldToNewMap);
                }
                handlers.get(i).updateMovedFile(moved);
            }
        }
    }
}

/*
 * Takes part in the IDE's file-move refactoring for files that PsiExtensionService reports as
 * app-model files. Before such a file moves, prepareMovedFile looks up its generated Java file and
 * moves that file's classes into the package matching the destination, under the module's
 * generated-source folder, so the two stay in step. After the move, updateMovedFile generates code
 * from the moved file when no generated file was found. The generatedFile field carries that
 * result between the two calls, so they rely on running in that order on this instance.
 */
package com.cytalia.lft.ide;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.services.AppModelProjectService;
import com.cytalia.lft.services.CodeGenerationService;
import com.cytalia.lft.services.FindUsagesService;
import com.cytalia.lft.services.PsiExtensionService;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Computable;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiJavaFile;
import com.intellij.psi.PsiManager;
import com.intellij.refactoring.MoveDestination;
import com.intellij.refactoring.PackageWrapper;
import com.intellij.refactoring.move.MoveCallback;
import com.intellij.refactoring.move.moveClassesOrPackages.MoveClassesOrPackagesProcessor;
import com.intellij.refactoring.move.moveClassesOrPackages.SingleSourceRootMoveDestination;
import com.intellij.refactoring.move.moveFilesOrDirectories.MoveFileHandler;
import com.intellij.usageView.UsageInfo;
import com.intellij.util.IncorrectOperationException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AppModelFileMoveFileHandler extends MoveFileHandler {
    private ILeanFTLogger logger = Logger.getLogger(AppModelFileMoveFileHandler.class);
    /**
     * Set by prepareMovedFile and read by updateMovedFile; null means no generated counterpart was
     * found, which makes updateMovedFile regenerate code instead.
     */
    PsiJavaFile generatedFile = null;

    @Override
    public boolean canProcessElement(PsiFile element) {
        logger.traceEntry(element);
        boolean canProcess = PsiExtensionService.getInstance().isAppModelFile(element);
        logger.traceExit();
        return canProcess;
    }

    @Override
    public void prepareMovedFile(PsiFile file, PsiDirectory moveDestination, Map<PsiElement, PsiElement> oldToNewMap) {
        logger.traceEntry(file, moveDestination, oldToNewMap);
        AppModelProjectService appModelProjectService = AppModelProjectService.getInstance(file.getProject());
        // Overwritten on each call, so a null result also clears any value left from an earlier
        // move.
        generatedFile = appModelProjectService.findCorrespondingGeneratedFile(file);

        if (generatedFile != null) {
            Module module = ModuleUtilCore.findModuleForPsiElement(file);
            PsiDirectory appModelsDirectory = appModelProjectService.findAppModelsGeneratedSourceFolder(module);
            String generatedFileDestinationPackageName = PsiExtensionService.getInstance().getPackageName(moveDestination);
            // An empty package name means the destination is a default-package folder, so the
            // classes go straight into the module's generated-source folder; otherwise the
            // matching package folder under it is found or created.
            PsiDirectory generatedFileDestination = generatedFileDestinationPackageName.isEmpty() ? appModelsDirectory : appModelProjectService.findOrCreatePackageFolder(appModelsDirectory, generatedFileDestinationPackageName);
            moveGeneratedFile(generatedFile, generatedFileDestination);
        }

        logger.traceExit();
    }

    /**
     * Moves the classes through the platform's class-move refactoring so that references to them
     * are updated, searching comments and non-Java files too; a file with no classes is only
     * logged and left in place.
     */
    public void moveGeneratedFile(PsiJavaFile generatedFile, PsiDirectory destination) {
        logger.traceEntry(generatedFile, destination);
        PsiClass[] classes = generatedFile.getClasses();

        if (classes.length > 0) {
            Project project = generatedFile.getProject();
            PackageWrapper packageWrapper = new PackageWrapper(PsiManager.getInstance(project), PsiExtensionService.getInstance().getPackageName(destination));
            SingleSourceRootMoveDestination moveDestination = new SingleSourceRootMoveDestination(packageWrapper, destination);
            // The arguments mean: search in comments, search in non-Java files, and run no
            // callback after the move.
            AppModelMoveClassesOrPackagesProcessor moveProcessor = new AppModelMoveClassesOrPackagesProcessor(project, classes, moveDestination, true, true, null) {};
            UsageInfo[] usages = FindUsagesService.getInstance(project).findUsages(moveProcessor);
            moveProcessor.performMoveRefactoring(usages);
        } else {
            logger.error("generated class cannot be found.");
        }

        logger.traceExit();
    }

    @Override
    @Nullable
    public List<UsageInfo> findUsages(PsiFile psiFile, PsiDirectory newParent, boolean searchInComments, boolean searchInNonJavaFiles) {
        // Returning null reports no usages of the model file itself; references to the generated
        // classes are handled by the class move in prepareMovedFile.
        return null;
    }

    /**
     * Exposes the processor's usage search as compute, so it can be passed as a
     * Computable<UsageInfo[]>, and exposes its execute step as performMoveRefactoring.
     */
    class AppModelMoveClassesOrPackagesProcessor extends MoveClassesOrPackagesProcessor implements Computable<UsageInfo[]> {
        public AppModelMoveClassesOrPackagesProcessor(Project project, PsiElement[] elements, @NotNull MoveDestination moveDestination, boolean searchInComments, boolean searchInNonJavaFiles, MoveCallback moveCallback) {
            super(project, elements, moveDestination, searchInComments, searchInNonJavaFiles, moveCallback);
        }

        public void performMoveRefactoring(@NotNull UsageInfo[] usages) {
            logger.traceEntry(new Object[]{usages});
            super.execute(usages);
            logger.traceExit();
        }

        @Override
        @NotNull
        public UsageInfo[] compute() {
            logger.traceEntry();
            UsageInfo[] usages = super.findUsages();
            logger.traceExit();
            return usages;
        }
    }

    @Override
    public void retargetUsages(List<UsageInfo> usageInfos, Map<PsiElement, PsiElement> oldToNewMap) {
    }

    @Override
    public void updateMovedFile(PsiFile file) throws IncorrectOperationException {
        logger.traceEntry(file);

        // Regenerates only when there was no generated file to move; an IOException is logged, not
        // rethrown.
        if (generatedFile == null) {
            try {
                CodeGenerationService.getInstance(file.getProject()).generateCode(PsiExtensionService.getInstance().getDocument(file));
            } catch (IOException e) {
                logger.error(e);
            }
        }

        logger.traceExit();
    }
}

/*
 * Keeps the Java file generated from an app model in step with the model file when the IDE renames
 * it. prepareRenaming runs first: it finds the generated .java file next to the model under the
 * module's appmodels folder, or generates one, and keeps it in fields. It also registers a veto
 * with DeleteGeneratedFileVetoer for any generated file that already has the new name. The
 * runnable from getPostRenameCallback then deletes that clashing file, renames the generated class
 * and its usages through the nested RenameProcessor, clears the fields and passes the RenameEvent
 * to AppModelProjectService. The fields carry state from the first call to the callback, so
 * prepareRenaming must run before the callback.
 */
package com.cytalia.lft.ide;

import com.cytalia.lft.commonUtilities.FilenameUtils;
import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.services.AppModelProjectService;
import com.cytalia.lft.services.CodeGenerationService;
import com.cytalia.lft.services.DeleteGeneratedFileVetoer;
import com.cytalia.lft.services.FindUsagesService;
import com.cytalia.lft.services.ModuleExtensionService;
import com.cytalia.lft.services.PsiExtensionService;
import com.intellij.lang.LanguageNamesValidation;
import com.intellij.lang.java.JavaLanguage;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Computable;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiJavaFile;
import com.intellij.refactoring.listeners.RefactoringElementListener;
import com.intellij.refactoring.rename.RenameDialog;
import com.intellij.refactoring.rename.RenameProcessor;
import com.intellij.refactoring.rename.RenamePsiElementProcessor;
import com.intellij.usageView.UsageInfo;

import java.io.IOException;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class RenameAppModelFileProcessor extends RenamePsiElementProcessor {
    private ILeanFTLogger logger = Logger.getLogger(RenameAppModelFileProcessor.class);
    /**
     * Generated Java file that matches the model's current name, found or created in
     * prepareRenaming; the post-rename callback sets it back to null.
     */
    private PsiFile generatedFile;
    /**
     * Generated file that already has the new name; for example, renaming a model to Home with any
     * extension looks for Home.java in the same folder.
     */
    private PsiFile existingGeneratedFile;
    /**
     * Describes the renamed model file; prepareRenaming builds it and the callback hands it to
     * AppModelProjectService.
     */
    private RenameEvent renameEvent;

    @Override
    public boolean canProcessElement(@NotNull PsiElement element) {
        logger.traceEntry(element);

        // This processor takes on only the elements that the PSI extension service reports as app
        // model files.
        boolean canProcess = PsiExtensionService.getInstance().isAppModelFile(element);

        logger.traceExit();
        return canProcess;
    }

    @Override
    public void prepareRenaming(PsiElement element, String newName, Map<PsiElement, String> allRenames) {
        logger.traceEntry(element, newName, allRenames);

        Module module = ModuleUtilCore.findModuleForPsiElement(element);
        // Without a module there is no base directory to search, so nothing is prepared.
        if (module == null) {
            logger.error("module is null.");
            logger.traceExit();
            return;
        }

        PsiFile renamedAppModelFile = (PsiFile) element;
        this.renameEvent = new RenameEvent(this, renamedAppModelFile.getVirtualFile());
        PsiDirectory moduleBaseDirectory = ModuleExtensionService.getInstance().getBaseDirectory(module);
        if (moduleBaseDirectory == null) {
            logger.error("moduleBaseDirectory is null.");
            logger.traceExit();
            return;
        }

        // Generated sources are looked for only under the module's appmodels subfolder; if that
        // folder is missing, nothing is found or generated.
        PsiDirectory appModelsDirectory = moduleBaseDirectory.findSubdirectory("appmodels");
        if (appModelsDirectory != null) {
            String packageName = PsiExtensionService.getInstance().getPackageName(renamedAppModelFile.getParent());
            // A model in the default package (empty package name) maps straight to appmodels; for
            // any other package, AppModelProjectService resolves the package folder below it.
            PsiDirectory packageDirectory = packageName.isEmpty() ? appModelsDirectory : AppModelProjectService.getInstance(element.getProject()).findPackageFolder(appModelsDirectory, packageName);

            if (packageDirectory != null) {
                // The generated file has the model's base name with a .java extension, so a model
                // named Login with any extension maps to Login.java.
                String generatedFileName = FilenameUtils.removeExtension(renamedAppModelFile.getName()) + ".java";
                this.generatedFile = packageDirectory.findFile(generatedFileName);
            }

            if (this.generatedFile != null) {
                // A file in the same folder that already has the new base name would clash with
                // the generated file once the generated file takes that name.
                String existingGeneratedFileName = FilenameUtils.removeExtension(newName) + ".java";
                this.existingGeneratedFile = this.generatedFile.getContainingDirectory().findFile(existingGeneratedFileName);

                if (this.existingGeneratedFile != null) {
                    logger.debug("A generated file with the new name already exits.");
                    // Registers the clashing file with the vetoer; the post-rename callback
                    // deletes the file and only then removes the veto.
                    DeleteGeneratedFileVetoer.getInstance(this.existingGeneratedFile.getProject()).setVeto(this.existingGeneratedFile);
                }
            } else {
                logger.debug("No generated file was found. Generating a new one");
                // With no generated file, code is generated from the model's document so that
                // there is a class to rename; on IOException the error is logged and the field
                // stays null.
                Document document = PsiExtensionService.getInstance().getDocument(renamedAppModelFile);
                try {
                    this.generatedFile = CodeGenerationService.getInstance(renamedAppModelFile.getProject()).generateCode(document);
                } catch (IOException e) {
                    logger.error(e);
                }
            }
        }

        logger.traceExit();
    }

    @Override
    public RenameDialog createRenameDialog(final Project project, final PsiElement element, PsiElement nameSuggestionContext, Editor editor) {
        logger.traceEntry(project, element, nameSuggestionContext, editor);

        // Buttons are enabled only when the new name, without its extension, is a valid Java
        // identifier, because it becomes the generated class name; for example, "My Model.x" is
        // refused because of the space.
        RenameDialog dialog = new RenameDialog(project, element, nameSuggestionContext, editor) {
            @Override
            protected boolean areButtonsValid() {
                logger.traceEntry();

                String newName = FilenameUtils.removeExtension(this.getNewName());
                boolean isValidIdentifier = LanguageNamesValidation.INSTANCE.forLanguage(JavaLanguage.INSTANCE).isIdentifier(newName, project);

                logger.traceExit();
                return isValidIdentifier;
            }
        };

        logger.traceExit();
        return dialog;
    }

    @Override
    public Runnable getPostRenameCallback(final PsiElement element, final String newName, final RefactoringElementListener elementListener) {
        logger.traceEntry(element, newName, elementListener);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                logger.traceEntry();

                try {
                    // The clashing file is deleted before the rename so the generated class can
                    // take the new name, and the veto is lifted only after the delete.
                    if (existingGeneratedFile != null) {
                        existingGeneratedFile.delete();
                        DeleteGeneratedFileVetoer.getInstance(existingGeneratedFile.getProject()).removeVeto(existingGeneratedFile);
                    }

                    String newClassName = FilenameUtils.removeExtension(newName);
                    // Only the first class in the generated file is renamed, to the new base name;
                    // the two true flags also search comments and plain text occurrences.
                    PsiClass[] classes = ((PsiJavaFile) generatedFile).getClasses();
                    if (classes.length > 0) {
                        renameUsages(generatedFile.getProject(), classes[0], newClassName);
                    } else {
                        logger.error("generated class cannot be found.");
                    }
                } catch (Exception e) {
                    logger.error(e);
                } finally {
                    // Clearing in finally means a failed rename leaves no stale files for the next
                    // prepareRenaming, and the notification below still runs after a caught
                    // exception.
                    generatedFile = null;
                    existingGeneratedFile = null;
                }

                // Listeners get the event only after the generated class has been handled, and the
                // event is then dropped.
                AppModelProjectService.getInstance(element.getProject()).afterRename(renameEvent);
                renameEvent = null;

                logger.traceExit();
            }
        };

        logger.traceExit();
        return runnable;
    }

    /**
     * Runs a full rename refactoring on the generated class: FindUsagesService receives the
     * processor as a Computable and collects the usages, and execute then applies them.
     */
    private void renameUsages(Project project, PsiClass generatedClass, String newClassName) {
        logger.traceEntry(project, generatedClass, newClassName);

        AppModelRenameProcessor renameProcessor = new AppModelRenameProcessor(project, generatedClass, newClassName, true, true) {
        };

        UsageInfo[] usages = FindUsagesService.getInstance(project).findUsages(renameProcessor);
        renameProcessor.performRenameRefactoring(usages);

        logger.traceExit();
    }

    /**
     * Opens up RenameProcessor's usage search and execution: compute wraps findUsages so the
     * search can run as a Computable, and performRenameRefactoring passes the usages found to
     * execute.
     */
    private class AppModelRenameProcessor extends RenameProcessor implements Computable<UsageInfo[]> {
        public AppModelRenameProcessor(Project project, PsiElement element, @NotNull String newName, boolean isSearchInComments, boolean isSearchTextOccurrences) {
            super(project, element, newName, isSearchInComments, isSearchTextOccurrences);
        }

        void performRenameRefactoring(@NotNull UsageInfo[] usages) {
            logger.traceEntry(new Object[]{usages});
            super.execute(usages);
            logger.traceExit();
        }

        @Override
        public UsageInfo[] compute() {
            logger.traceEntry();
            UsageInfo[] usages = super.findUsages();
            logger.traceExit();
            return usages;
        }
    }
}

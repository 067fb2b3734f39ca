/*
 * Shared logic for the New-menu actions that create a LeanFT test class. It decides when the item
 * is offered, builds the name dialog and writes the generated Java file. Subclasses supply the
 * dialog title, the template resource and a module-type check. These are called from buildDialog,
 * createFileFromTemplate and isAvailable respectively. The order is the availability check, then
 * the dialog, then file creation with the accepted name.
 */
package com.cytalia.lft.actions;

import com.cytalia.lft.commonUtilities.FilenameUtils;
import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.services.FileService;
import com.cytalia.lft.services.ProjectService;
import com.cytalia.lft.services.PsiExtensionService;
import com.intellij.ide.IdeView;
import com.intellij.ide.actions.CreateFileFromTemplateAction;
import com.intellij.ide.actions.CreateFileFromTemplateDialog;
import com.intellij.ide.fileTemplates.FileTemplate;
import com.intellij.lang.LanguageNamesValidation;
import com.intellij.lang.java.JavaLanguage;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.InputValidatorEx;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;

import java.io.IOException;

import javax.swing.Icon;

import org.jetbrains.annotations.Nullable;

/**
 * A template for "New" menu extension.
 * This is a "New LeanFT Test" template for other "New" menu extension that are derived from this one.
 *
 */
abstract class CreateLeanFtTestItemActionBase extends CreateFileFromTemplateAction implements DumbAware {

    /**
     * Private to this class, so each subclass's own logger field is a separate object.
     */
    private ILeanFTLogger logger = Logger.getLogger(CreateLeanFtTestItemActionBase.class);


    /**
     * Creates an instance of this action (with parameters).
     *
     * @param text - action name.
     * @param description - action description.
     * @param icon - action icon.
     */
    CreateLeanFtTestItemActionBase(String text, String description, Icon icon) {
        super(text, description, icon);
    }


    /**
     * {@inheritDoc}.
     */
    @Override
    protected boolean isAvailable(DataContext dataContext) {

        logger.traceEntry(dataContext);

        // Starts as true, so without a project or an IDE view in the context the item stays
        // offered.
        boolean isAvailable = true;

        Project project = CommonDataKeys.PROJECT.getData(dataContext);
        IdeView view = LangDataKeys.IDE_VIEW.getData(dataContext);

        if (project != null && view != null) {

            PsiDirectory[] selectedDirectories = view.getDirectories();

            // The loop stops at the first directory that fails. With no selected directories, the
            // result stays true.
            for (int i = 0; isAvailable && i < selectedDirectories.length; i++) {

                Module currentModule = ModuleUtilCore.findModuleForPsiElement(selectedDirectories[i]);
                // A directory that belongs to no module makes the item unavailable; otherwise the
                // subclass decides from the module's type.
                isAvailable = currentModule != null && isCorrespondingToModuleType(currentModule);
            }

            if (isAvailable) {
                // The source-directory test by ProjectService runs only if every directory passed
                // the module check.
                isAvailable = ProjectService.getInstance(project).areAllDirectoriesSrcDescendants(selectedDirectories);
            }
        }

        logger.traceExit();
        return isAvailable;
    }
    /**
     * Build "Create File from Template" dialog.
     * Insert title `dialogTitle`.
     * Insert validator `InputValidatorEx`.
     *
     * @param project - current project.
     * @param psiDirectory - PSI directory for current project.
     * @param builder - "Create File from Template" dialog builder.
     */
    @Override
    protected void buildDialog(final Project project, PsiDirectory psiDirectory, CreateFileFromTemplateDialog.Builder builder) {

        logger.traceEntry(project, psiDirectory, builder);

        // The title comes from the subclass hook, so each concrete action shows its own heading.
        builder
                .setTitle(getDialogTitle())
                .setValidator(new InputValidatorEx() {

                    @Nullable
                    @Override
                    public String getErrorText(String inputString) {

                        logger.traceEntry(inputString);
                        String errorText = "This is not a valid Java qualified name";
                        logger.traceExit();
                        return errorText;
                    }

                    @Override
                    public boolean checkInput(String inputString) {
                        // Typing is never blocked; the name is checked only when the user
                        // confirms, in canClose.
                        return true;
                    }

                    @Override
                    public boolean canClose(String inputString) {
                        logger.traceEntry(inputString);
                        // "LoginTest" closes the dialog, but "LoginTest.java" does not, because
                        // the dot is not part of a Java identifier.
                        boolean isValidIdentifier = LanguageNamesValidation.INSTANCE.forLanguage(JavaLanguage.INSTANCE).isIdentifier(inputString, project);
                        logger.traceExit();
                        return isValidIdentifier;
                    }

                });

        logger.traceExit();
    }

    /**
     * Heading for the name dialog, supplied by each concrete action.
     */
    protected abstract String getDialogTitle();

    /**
     * {@inheritDoc}.
     */
    @Override
    protected PsiFile createFileFromTemplate(String name, FileTemplate template, PsiDirectory dir) {

        logger.traceEntry(name, template, dir);

        // Appends .java unless the name already ends with it in any letter case. For example,
        // "LoginTest" gives "LoginTest.java", and "Foo.JAVA" stays as typed.
        String fileName = name.toLowerCase().endsWith(".java") ? name : name + ".java";

        logger.debug("Replacing placeholders.");
        // Package of the target directory, as resolved by PsiExtensionService.
        String packageName = PsiExtensionService.getInstance().getPackageName(dir);
        // An empty package name gives no package statement at all, while "tests.ui" gives "package
        // tests.ui;".
        String packageStatement = packageName.isEmpty() ? "" : String.format("package %s;", packageName);
        // The class name passed to the template has any .java suffix removed, so "Foo.java" and
        // "Foo" both give "Foo". The subclass's template path selects which body is produced.
        String fileContent = FileService.getLeanFtTestFile(packageStatement, "unittesting", name.toLowerCase().endsWith(".java") ? FilenameUtils.removeExtension(fileName) : name, getTestTemplateName());
        logger.debug("Creating file " + fileName);
        // The file is created empty; its bytes are written in the next step.
        PsiFile addedFile = dir.createFile(fileName);

        // If the write fails the error is logged, the empty file is deleted and null is returned.
        try {
            addedFile.getVirtualFile().setBinaryContent(fileContent.getBytes());
        } catch (IOException e) {
            logger.error(e);
            addedFile.delete();
            addedFile = null;
        }

        logger.traceExit();
        return addedFile;
    }

    /**
     * Resource path of the template that FileService fills to produce the test class.
     */
    protected abstract String getTestTemplateName();

    /**
     * The default accepts any module. Each concrete subclass overrides it with a
     * ModuleExtensionService check for its own module type.
     */
    public boolean isCorrespondingToModuleType(Module selectedModule) {
        return true;
    }

}

/*
 * Adds an item to the IDE's New menu that creates a .tsrx application model file from a name the
 * user types. isAvailable decides whether the item is offered for the selected directories.
 * buildDialog sets the title and the name validator. Once a name is accepted, the
 * CreateFileFromTemplateAction flow calls createFileFromTemplate, which writes content from
 * FileService and refreshes the project view. Implementing DumbAware keeps the action usable while
 * the IDE is indexing.
 */
package com.cytalia.lft.actions;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.services.FileService;
import com.cytalia.lft.services.ProjectService;
import com.intellij.ide.IdeView;
import com.intellij.ide.actions.CreateFileFromTemplateAction;
import com.intellij.ide.actions.CreateFileFromTemplateDialog;
import com.intellij.ide.fileTemplates.FileTemplate;
import com.intellij.ide.projectView.ProjectView;
import com.intellij.lang.LanguageNamesValidation;
import com.intellij.lang.java.JavaLanguage;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.InputValidatorEx;
import com.intellij.openapi.util.IconLoader;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;

import java.io.IOException;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A "New" menu extension for "Create LeanFT Application Model" item.
 */
public class CreateLeanFtAppModelItemAction extends CreateFileFromTemplateAction implements DumbAware {

    /**
     * Used for entry and exit tracing, debug messages and the logged write error.
     */
    private ILeanFTLogger logger = Logger.getLogger(CreateLeanFtAppModelItemAction.class);


    /**
     * Creates an instance of this action.
     */
    public CreateLeanFtAppModelItemAction() {
        // Delegates to the three-argument constructor with fixed menu text and description, and an
        // icon loaded from the plugin's resources.
        this("LeanFT Application Model Item", "Create a LeanFT Application Model Item.", IconLoader.getIcon("/icons/AppModelModule_16x16.png"));
    }

    /**
     * Creates an instance of this action (with parameters).
     *
     * @param text - action name.
     * @param description - action description.
     * @param icon - action icon.
     */
    @SuppressWarnings("WeakerAccess")
    public CreateLeanFtAppModelItemAction(String text, String description, Icon icon) {
        super(text, description, icon);
    }


    /**
     * {@inheritDoc}.
     */
    @Override
    protected boolean isAvailable(DataContext dataContext) {

        logger.traceEntry(dataContext);

        // Starts as true, so the item is offered when the context has no project or no IDE view;
        // the directories are checked only when both are present.
        boolean isAvailable = true;

        Project project = CommonDataKeys.PROJECT.getData(dataContext);
        IdeView view = LangDataKeys.IDE_VIEW.getData(dataContext);

        if (project != null && view != null) {

            PsiDirectory[] selectedDirectories = view.getDirectories();
            // ProjectService judges the whole array of selected directories at once, and its
            // answer becomes the result.
            isAvailable = ProjectService.getInstance(project).areAllDirectoriesSrcDescendants(selectedDirectories);
        }

        logger.traceExit();
        return isAvailable;
    }

    /**
     * Build "Create File from Template" dialog.
     * Insert title "LeanFT Application Model Item".
     * Insert validator `InputValidatorEx`.
     *
     * @param project - current project.
     * @param psiDirectory - PSI directory for current project.
     * @param builder - "Create File from Template" dialog builder.
     */
    @Override
    protected void buildDialog(final Project project, PsiDirectory psiDirectory, CreateFileFromTemplateDialog.Builder builder) {

        logger.traceEntry(project, psiDirectory, builder);

        builder
                .setTitle("LeanFT Application Model Item")
                .setValidator(new InputValidatorEx() {

                    @Nullable
                    @Override
                    public String getErrorText(String inputString) {

                        logger.traceEntry(inputString);
                        // The same message is returned for any input, whatever is actually wrong
                        // with the name.
                        String errorText = "This is not a valid Java qualified name";
                        logger.traceExit();
                        return errorText;
                    }

                    @Override
                    public boolean checkInput(String inputString) {
                        // Accepting everything here means typing is never blocked; rejection
                        // happens only in canClose, when the user confirms.
                        return true;
                    }

                    @Override
                    public boolean canClose(String inputString) {
                        logger.traceEntry(inputString);
                        // The name must be a single Java identifier: "LoginPage" closes the
                        // dialog, but "Login.Page" or "Login Page" keeps it open.
                        boolean isValidIdentifier = LanguageNamesValidation.INSTANCE.forLanguage(JavaLanguage.INSTANCE).isIdentifier(inputString, project);
                        logger.traceExit();
                        return isValidIdentifier;
                    }

                });

        logger.traceExit();
    }

    /**
     * {@inheritDoc}.
     */
    @NotNull
    @Override
    protected String getActionName(PsiDirectory directory, @NotNull String newName, String templateName) {
        // Returns the same name for every directory and every typed name.
        return "CreateLeanFTAppModelItem";
    }


    /**
     * {@inheritDoc}.
     */
    @Override
    protected PsiFile createFileFromTemplate(String name, FileTemplate template, PsiDirectory dir) {

        logger.traceEntry(name, template, dir);

        // The extension is always appended, so "LoginPage" becomes "LoginPage.tsrx".
        String tsrxFileName = name + ".tsrx";

        logger.debug("Replacing placeholders.");
        // The body is built by FileService from the typed name alone.
        String tsrxFileContent = FileService.getAppModelTsrxTemplate(name);

        logger.debug("Creating file " + tsrxFileName);
        // createFile makes an empty file first, and the content is written afterwards through its
        // VirtualFile.
        PsiFile addedFile = dir.createFile(tsrxFileName);
        // If the write fails the error is logged, the empty file is deleted and null is returned.
        try {
            addedFile.getVirtualFile().setBinaryContent(tsrxFileContent.getBytes());
        } catch (IOException e) {
            logger.error(e);
            addedFile.delete();
            addedFile = null;
        }

        // The project view is refreshed even when the write failed and the file was deleted, so a
        // removed file also disappears from the view.
        ProjectView.getInstance(dir.getProject()).refresh();

        logger.traceExit();
        return addedFile;
    }
}

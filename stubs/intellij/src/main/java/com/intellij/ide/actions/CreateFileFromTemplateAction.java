// Stand-in for the IntelliJ platform's CreateFileFromTemplateAction: a New-menu item offered where
// isAvailable says; performing it asks for a name through the dialog built by buildDialog, creates
// the file in the selected directory and opens it.
package com.intellij.ide.actions;

import com.intellij.ide.IdeView;
import com.intellij.ide.fileTemplates.FileTemplate;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Computable;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;

import javax.swing.Icon;

public abstract class CreateFileFromTemplateAction extends AnAction {

    protected CreateFileFromTemplateAction(String text, String description, Icon icon) {
        super(text, description, icon);
    }

    protected boolean isAvailable(DataContext dataContext) {
        // Unlike IntelliJ, this stub does not also require the IDE view to hold at least one
        // directory.
        return CommonDataKeys.PROJECT.getData(dataContext) != null && LangDataKeys.IDE_VIEW.getData(dataContext) != null;
    }

    protected abstract void buildDialog(Project project, PsiDirectory directory, CreateFileFromTemplateDialog.Builder builder);

    protected abstract String getActionName(PsiDirectory directory, String newName, String templateName);

    protected abstract PsiFile createFileFromTemplate(String name, FileTemplate template, PsiDirectory dir);

    @Override
    public void update(AnActionEvent e) {
        e.getPresentation().setEnabledAndVisible(isAvailable(e.getDataContext()));
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
        Project project = e.getProject();
        IdeView view = LangDataKeys.IDE_VIEW.getData(e.getDataContext());
        PsiDirectory dir = view == null ? null : view.getOrChooseDirectory();
        if (project == null || dir == null) {
            return;
        }
        CreateFileFromTemplateDialog.Builder builder = CreateFileFromTemplateDialog.createDialog(project);
        buildDialog(project, dir, builder);
        String name = builder.show();
        if (name == null) {
            return;
        }
        // No template kinds are added by the builder, so no template is chosen.
        PsiFile file = ApplicationManager.getApplication().runWriteAction((Computable<PsiFile>) () -> createFileFromTemplate(name, null, dir));
        if (file != null && file.getVirtualFile() != null) {
            FileEditorManager.getInstance(project).openFile(file.getVirtualFile(), true);
        }
    }
}

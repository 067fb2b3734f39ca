/*
 * Shared workflow for the LeanFT module builders. setupProjectRootModel creates and registers the
 * source folder and lets the subclass copy its files. It then writes Maven files or adds
 * libraries, depending on the configuration step, and finally refreshes the project. In Maven mode
 * the package name comes from the group id field; otherwise it comes from the IDE's stored base
 * package value. The package name decides both the nested folders and which wizard fields are
 * offered.
 */
package com.cytalia.lft.modules.wizards;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.modules.inputFields.MavenWizardInputField;
import com.cytalia.lft.modules.wizardSteps.ConfigurationWizardStep;
import com.cytalia.lft.services.ProjectService;
import com.intellij.ide.util.EditorHelper;
import com.intellij.ide.util.PropertiesComponent;
import com.intellij.ide.util.projectWizard.WizardInputField;
import com.intellij.openapi.module.BasePackageParameterFactory;
import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

abstract class LeanFtProjectModuleBuilderBase implements LeanFtModuleBuilder {

    private ILeanFTLogger logger = Logger.getLogger(LeanFtProjectModuleBuilderBase.class);

    /**
     * Shown only in non-Maven mode; its text is reset to "com.company" every time the fields are
     * requested.
     */
    private WizardInputField packageField = new BasePackageParameterFactory().createField("");

    private boolean isCreatingNewProject;
    ConfigurationWizardStep configurationWizardStep;
    /**
     * The group id doubles as the base package in Maven mode; the version defaults to
     * "1.0-SNAPSHOT" and the other two fields start empty.
     */
    WizardInputField groupIdField = new MavenWizardInputField("MavenGroupIdField", "Group Id:", "");
    WizardInputField artifactIdField = new MavenWizardInputField("MavenArtifactIdField", "Artifact Id:", "");
    WizardInputField versionField = new MavenWizardInputField("MavenVersionField", "Version:", "1.0-SNAPSHOT");

    LeanFtProjectModuleBuilderBase(ConfigurationWizardStep configurationWizardStep) {
        this.configurationWizardStep = configurationWizardStep;
    }

    @Override
    public void openMainFileInEditor() {
        logger.traceEntry();
        // The wizard builder calls this after the project has initialised, once
        // setupProjectRootModel has created the files.
        EditorHelper.openInEditor(getMainFile(), false);
        logger.traceExit();
    }

    @Override
    public void setIsCreatingNewProject(boolean isCreatingNewProject) {
        this.isCreatingNewProject = isCreatingNewProject;
    }

    @Override
    public void setupProjectRootModel(ModifiableRootModel rootModel, ContentEntry contentEntry) {
        logger.traceEntry(rootModel, contentEntry);

        VirtualFile sourceFolder = createSourceFolder(rootModel, contentEntry);
        // A missing source folder stops setup here, so no module files, Maven files or libraries
        // are added.
        if (sourceFolder == null) return;

        copyModuleFiles(rootModel, contentEntry, sourceFolder);

        // Maven setup and library setup are exclusive: Maven projects get a pom, and all others
        // get the SDK library attached directly.
        if (configurationWizardStep.isMaven()) {
            copyMavenFiles(rootModel, contentEntry);
        } else {
            addLibraries(rootModel);
        }

        ProjectService.getInstance(rootModel.getProject()).refresh(rootModel);

        logger.traceExit();
    }

    protected VirtualFile createSourceFolder(ModifiableRootModel rootModel, ContentEntry contentEntry) {
        logger.traceEntry(rootModel, contentEntry);

        ProjectService projectService = ProjectService.getInstance(rootModel.getProject());
        // Maven uses src/main/java and other projects use src; for example, Maven with group id
        // "org.acme" also creates src/main/java/org/acme.
        VirtualFile sourceFolder = projectService.findOrCreateFolder(this, contentEntry, getSourceFolderName());

        // Append the package path to the source folder, if one was specified
        String packageName = getPackageName();
        if (!packageName.isEmpty()) {
            projectService.findOrCreateFolder(this, contentEntry, getSourceFolderName() + "/" + getPackageName().replace('.', '/'));
        }

        // The nested package folders are requested before this null check, so those calls have
        // already run when a null result is handled here.
        if (sourceFolder == null) {
            logger.error("sourceFolder is null.");
            logger.traceExit();
            return null;
        }

        // Only the top-level source folder is registered as a source root, not the package
        // subfolders, and it is added with the flag set to false.
        projectService.addSourceFolder(contentEntry, sourceFolder, false);

        logger.traceExit();
        return sourceFolder;
    }

    protected abstract PsiElement getMainFile();

    protected abstract void copyModuleFiles(ModifiableRootModel rootModel, ContentEntry contentEntry, VirtualFile destinationFolder);

    protected abstract void copyMavenFiles(ModifiableRootModel rootModel, ContentEntry contentEntry);

    protected abstract void addLibraries(ModifiableRootModel rootModel);

    @Override
    public List<WizardInputField> getAdditionalFields() {
        List<WizardInputField> additionalFields = new ArrayList<>();
        if (!configurationWizardStep.isMaven()) {
            //this is where we can set the default package name if the user does not want to add/change it rather than leaving it blank
            ((JTextField) packageField.getComponent()).setText("com.company");
            additionalFields.add(packageField);
        } else {
            //Additional Maven fields. Group Id is base package name.
            additionalFields.add(groupIdField);
            additionalFields.add(artifactIdField);
            additionalFields.add(versionField);
        }
        return additionalFields;
    }

    private String getSourceFolderName() {
        return configurationWizardStep.isMaven() ? "src/main/java" : "src";
    }

    protected String getPackageName() {
        // In non-Maven mode the value is read from the application-level "IJ_BASE_PACKAGE"
        // property rather than from packageField directly.
        return configurationWizardStep.isMaven() ? groupIdField.getValue() : PropertiesComponent.getInstance().getValue("IJ_BASE_PACKAGE");
    }

    protected boolean isCreatingNewProject() {
        return isCreatingNewProject;
    }
}

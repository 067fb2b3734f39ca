/*
 * Sets up an Application Model module in the new-project wizard. It creates an appmodels folder
 * registered as generated sources, renders a .tsrx template and a Java template into the package
 * folders, and then either writes a Maven pom or attaches the SDK library. The base class drives
 * these calls. copyModuleFiles stores the source folder and the project so that getMainFile,
 * called later, can find ApplicationModel.tsrx. The name and description switch between project
 * and module wording depending on whether a new project is being created.
 */
package com.cytalia.lft.modules.wizards;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.commonUtilities.StringReplaceHelper;
import com.cytalia.lft.commonUtilities.configuration.ConfigurationProvider;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.modules.wizardSteps.ConfigurationWizardStep;
import com.cytalia.lft.services.FileService;
import com.cytalia.lft.services.ProjectService;
import com.cytalia.lft.services.VirtualFileExtensionServiceImpl;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.util.IconLoader;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.PsiManagerEx;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

public class LeanFtApplicationModelProjectModuleBuilder extends LeanFtProjectModuleBuilderBase {

    private ILeanFTLogger logger = Logger.getLogger(LeanFtApplicationModelProjectModuleBuilder.class);

    /**
     * Both fields stay null until copyModuleFiles runs, and getMainFile reads them, so getMainFile
     * can only succeed after the root model has been set up.
     */
    private VirtualFile sourceFolder;
    private Project project;

    public LeanFtApplicationModelProjectModuleBuilder(ConfigurationWizardStep configurationWizardStep) {
        super(configurationWizardStep);
    }

    @Override
    public void addLeanFtModuleType(Module module) {
        logger.traceEntry(module);
        // Records the module kind as an option stored on the module itself.
        module.setOption("LeanFtModuleType", "AppModelModule");
        logger.traceExit();
    }

    @Override
    protected void addLibraries(ModifiableRootModel rootModel) {
        String sdkPath = ConfigurationProvider.getConfiguration().getJavaSdkLocation();
        // Only reached for non-Maven setups; the SDK jar and its javadoc jar are taken from the
        // configured SDK location.
        ProjectService.getInstance(rootModel.getProject()).addLibrary(rootModel, "LeanFT SDK", sdkPath, "com.hp.lft.sdk-standalone.jar", "com.hp.lft.sdk-javadoc.jar");
    }

    @Override
    protected PsiElement getMainFile() {
        // Looks up ApplicationModel.tsrx under the stored source folder, inside the package path,
        // which is where addAppModelFiles writes it.
        VirtualFile appModelVirtualFile = VirtualFileExtensionServiceImpl.getInstance().getVirtualFile(
            sourceFolder, getPackageName(), "ApplicationModel.tsrx");
        return PsiManagerEx.getInstance(project).findFile(appModelVirtualFile);
    }

    @Override
    protected void copyModuleFiles(ModifiableRootModel rootModel, ContentEntry contentEntry, VirtualFile sourceFolder) {
        ProjectService projectService = ProjectService.getInstance(rootModel.getProject());
        this.sourceFolder = sourceFolder;
        project = rootModel.getProject();

        // The appmodels folder sits in the content entry beside the source folder and is
        // registered as a generated source root; the Java class is written there.
        VirtualFile appModelsFolder = projectService.findOrCreateFolder(this, contentEntry, "appmodels");
        projectService.addGeneratedSourceFolder(rootModel, appModelsFolder);

        // Append the package path to the Application Models parent folder, if one was specified
        String packageName = getPackageName();
        if (!packageName.isEmpty()) {
            // Creates the nested package folders, so "com.company" gives appmodels/com/company and
            // the Java file has a directory to be copied into.
            projectService.findOrCreateFolder(this, contentEntry, "appmodels/" + getPackageName().replace('.', '/'));
        }

        // For example, a source folder ending in /src with package "com.company" gives
        // .../src/com/company, while an empty package gives the source folder path followed by
        // "/".
        String tsrxPath = getAppModelTsrxPath(sourceFolder);
        addAppModelFiles(tsrxPath, appModelsFolder.getPath());
    }

    @Override
    protected void copyMavenFiles(ModifiableRootModel rootModel, ContentEntry contentEntry) {
        ProjectService projectService = ProjectService.getInstance(rootModel.getProject());
        VirtualFile testFolder = projectService.findOrCreateFolder(this, contentEntry, "src/test/java");
        // The test folder is added with the flag set to true, unlike the main source folder, which
        // the base class adds with false.
        projectService.addSourceFolder(contentEntry, testFolder, true);

        // Renders the Maven pom template with the group id, artifact id and version entered in the
        // wizard.
        InputStream pomInputStream = FileService.getPomInputStream("/maven/AppModelPom.ftl",groupIdField.getValue(),artifactIdField.getValue(), versionField.getValue());

        // The pom is written to the directory that holds the module file; a write failure is
        // logged and module setup carries on.
        Path pomDestinationFilePath = Paths.get(Paths.get(rootModel.getModule().getModuleFilePath()).getParent().toString(), "pom.xml");
        try {
            Files.copy(pomInputStream, pomDestinationFilePath);
        } catch (IOException e) {
            logger.error(e);
        }
    }

    private String getAppModelTsrxPath(VirtualFile sourceFolder) {
        return sourceFolder.getPath() + "/" + getPackageName().replace('.', '/');
    }

    private void addAppModelFiles(String sourceFolderPath, String appModelsFolderPath) {
        logger.traceEntry(sourceFolderPath, appModelsFolderPath);

        InputStream appModelTsrxInputStream = LeanFtApplicationModelProjectModuleBuilder.class.getResourceAsStream("/appmodel/AppModelTsrx.ftl");
        InputStream appModelJavaInputStream = LeanFtApplicationModelProjectModuleBuilder.class.getResourceAsStream("/appmodel/AppModelJava.ftl");

        try {
            Map<String, String> vars = new HashMap<>();
            // One map serves both templates: the .tsrx template sees only className, and the
            // package entry is added afterwards for the Java template.
            vars.put("className", "ApplicationModel");

            String replacedContent = StringReplaceHelper.replaceVarsInTemplate(appModelTsrxInputStream, vars, StandardCharsets.UTF_8);
            appModelTsrxInputStream = new ByteArrayInputStream(replacedContent.getBytes(StandardCharsets.UTF_8));

            String packageName = getPackageName();
            // An empty package produces no package declaration, which leaves the generated class
            // in the default package.
            vars.put("package", packageName.isEmpty() ? "" : "package " + packageName + ";");
            replacedContent = StringReplaceHelper.replaceVarsInTemplate(appModelJavaInputStream, vars, StandardCharsets.UTF_8);
            appModelJavaInputStream = new ByteArrayInputStream(replacedContent.getBytes(StandardCharsets.UTF_8));

        } catch (IOException e) {
            logger.error(e);
        }

        // With package "com.company", the .tsrx lands at src/com/company/ApplicationModel.tsrx
        // (src/main/java/... under Maven) and the Java class at
        // appmodels/com/company/ApplicationModel.java.
        File appModelTsrxDestinationFile = Paths.get(sourceFolderPath, "ApplicationModel.tsrx").toFile();
        File appModelJavaDestinationFile = Paths.get(appModelsFolderPath, getPackageName().replace('.', '/'), "ApplicationModel.java").toFile();

        try {
            Files.copy(appModelTsrxInputStream, appModelTsrxDestinationFile.toPath());
            Files.copy(appModelJavaInputStream, appModelJavaDestinationFile.toPath());
        } catch (IOException e) {
            logger.error(e);
        }

        logger.traceExit();
    }

    @Override
    public String getPresentableName() {
        return isCreatingNewProject() ? "Application Model Project" : "Application Model Module";
    }

    @Override
    public String getDescription() {
        return isCreatingNewProject() ? "A project for LeanFT Application Models" : "A module for LeanFT Application Models";
    }

    @Override
    public Icon getIcon() {
        return IconLoader.getIcon("/icons/AppModelModule_16x16.png");
    }
}

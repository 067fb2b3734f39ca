/*
 * Entry point of the LeanFT project and module wizard. It builds a Java module and passes the
 * project-specific work to whichever module builder the project type step reports as selected. The
 * type step, the application model step and the test step are created together and linked both
 * ways in the constructor. The platform calls getCustomOptionsStep and createWizardSteps to show
 * the pages, then setupRootModel and setupModule while creating the module. createModule then
 * schedules the selected builder to open its main file once the project is initialised.
 */
package com.cytalia.lft.modules.wizards;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.modules.wizardSteps.ApplicationModelConfigurationWizardStep;
import com.cytalia.lft.modules.wizardSteps.MainProjectTypeWizardStep;
import com.cytalia.lft.modules.wizardSteps.TestConfigurationWizardStep;
import com.intellij.ide.util.projectWizard.ModuleBuilder;
import com.intellij.ide.util.projectWizard.ModuleWizardStep;
import com.intellij.ide.util.projectWizard.WizardContext;
import com.intellij.ide.util.projectWizard.WizardInputField;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.module.ModifiableModuleModel;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleType;
import com.intellij.openapi.module.ModuleWithNameAlreadyExists;
import com.intellij.openapi.module.StdModuleTypes;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.project.DumbAwareRunnable;
import com.intellij.openapi.roots.CompilerModuleExtension;
import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.roots.ui.configuration.ModulesProvider;
import com.intellij.openapi.startup.StartupManager;
import com.intellij.openapi.util.IconLoader;
import com.intellij.openapi.util.InvalidDataException;

import java.io.IOException;
import java.util.List;

import javax.swing.Icon;

import org.jdom.JDOMException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LeanFtProjectModuleBuilder extends ModuleBuilder {

    private ILeanFTLogger logger = Logger.getLogger(LeanFtProjectModuleBuilder.class);

    private MainProjectTypeWizardStep projectTypeStep;
    /**
     * Both configuration steps are created along with the builder so that the constructor can link
     * them to the project type step.
     */
    private ApplicationModelConfigurationWizardStep appModelConfigurationStep = new ApplicationModelConfigurationWizardStep();
    private TestConfigurationWizardStep testConfigurationWizardStep = new TestConfigurationWizardStep();


    public LeanFtProjectModuleBuilder() {
        // The project type step receives both configuration steps, and each of them gets a
        // reference back to it; every later delegation goes through getSelectedModuleBuilder on
        // this step.
        projectTypeStep = new MainProjectTypeWizardStep(appModelConfigurationStep, testConfigurationWizardStep);
        appModelConfigurationStep.setMainProjectTypeWizardStep(projectTypeStep);
        testConfigurationWizardStep.setMainProjectTypeWizardStep(projectTypeStep);
    }

    @Override
    @NotNull
    public Module createModule(@NotNull ModifiableModuleModel moduleModel) throws InvalidDataException, IOException, ModuleWithNameAlreadyExists, JDOMException, ConfigurationException {
        logger.traceEntry();
        Module module = super.createModule(moduleModel);
        // Opening the file waits until the project has initialised, by which time setupRootModel
        // has created the files that getMainFile looks up; being DumbAware, the runnable may run
        // while indexing is still in progress.
        StartupManager.getInstance(module.getProject()).runWhenProjectIsInitialized(new DumbAwareRunnable() {
            @Override
            public void run() {
                projectTypeStep.getSelectedModuleBuilder().openMainFileInEditor();
            }
        });
        logger.traceExit();
        return module;
    }

    @Nullable
    @Override
    public String getBuilderId() {
        return "LeanFtProjectModuleBuilder";
    }

    @Override
    public void setupRootModel(ModifiableRootModel rootModel) throws ConfigurationException {

        logger.traceEntry();

        final CompilerModuleExtension compilerModuleExtension = rootModel.getModuleExtension(CompilerModuleExtension.class);
        // Compiler output is excluded from the content and follows the project-wide output path,
        // and the SDK is inherited from the project.
        compilerModuleExtension.setExcludeOutput(true);
        compilerModuleExtension.inheritCompilerOutputPath(true);
        rootModel.inheritSdk();

        ContentEntry contentEntry = doAddContentEntry(rootModel);
        // Without a content entry there is nowhere to create folders, so the selected builder is
        // never called and the module is left without sources.
        if (contentEntry == null) {
            logger.error("contentEntry is null.");
            logger.traceExit();
            return;
        }

        projectTypeStep.getSelectedModuleBuilder().setupProjectRootModel(rootModel, contentEntry);

        logger.traceExit();
    }

    @Override
    protected void setupModule(Module module) throws ConfigurationException {
        super.setupModule(module);
        // Runs after the superclass has set up the module, so the selected builder stores its
        // module type option on a fully set-up module.
        projectTypeStep.getSelectedModuleBuilder().addLeanFtModuleType(module);
    }

    @Override
    public ModuleType getModuleType() {
        return StdModuleTypes.JAVA;
    }

    @Override
    public Icon getBigIcon() {
        return IconLoader.getIcon("/icons/LeanFt.png");
    }

    @Override
    public Icon getNodeIcon() {
        return IconLoader.getIcon("/icons/LeanFt.png");
    }

    @Override
    public String getPresentableName() {

        logger.traceEntry();

        final String name = "LeanFT";

        logger.traceExit();
        return name;
    }

    @Override
    public String getDescription() {

        logger.traceEntry();

        final String description = "A LeanFT project";

        logger.traceExit();
        return description;
    }

    @Override
    public String getParentGroup() {
        return "LeanFT";
    }

    /**
     * Provides the project type selection step as the custom options step.
     */
    @Override
    @Nullable
    public ModuleWizardStep getCustomOptionsStep(WizardContext context, Disposable parentDisposable) {
        // Before the step is shown, it is told whether a whole new project or a module in an
        // existing project is being created.
        projectTypeStep.setIsCreatingNewProject(context.isCreatingNewProject());
        return projectTypeStep;
    }

    @Override
    public ModuleWizardStep[] createWizardSteps(@NotNull WizardContext wizardContext, @NotNull ModulesProvider modulesProvider) {
        // Both configuration steps are returned whatever project type is selected.
        return new ModuleWizardStep[]{appModelConfigurationStep, testConfigurationWizardStep};
    }

    /**
     * Delegates to the selected module builder, whose fields appear in the project info page.
     */
    @Override
    protected List<WizardInputField> getAdditionalFields() {
        return projectTypeStep.getSelectedModuleBuilder().getAdditionalFields();
    }
}

/*
 * First wizard step: it lists the application model and test module builders and exposes the one
 * selected. Each builder is tied to its own configuration step. Those steps decide their
 * visibility from getSelectedModuleBuilder, and setIsCreatingNewProject passes the same flag to
 * both builders.
 */
package com.cytalia.lft.modules.wizardSteps;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.modules.moduleRenderers.ModuleBuildersListCellRenderer;
import com.cytalia.lft.modules.wizards.LeanFtApplicationModelProjectModuleBuilder;
import com.cytalia.lft.modules.wizards.LeanFtModuleBuilder;
import com.cytalia.lft.modules.wizards.LeanFtTestProjectModuleBuilder;
import com.intellij.ide.util.projectWizard.ModuleWizardStep;
import com.intellij.ui.components.JBList;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

public class MainProjectTypeWizardStep extends ModuleWizardStep {
    private ILeanFTLogger logger = Logger.getLogger(MainProjectTypeWizardStep.class);
    private JBList projectsList;
    private LeanFtModuleBuilder appModelModuleBuilder;
    private LeanFtModuleBuilder testModuleBuilder;

    /**
     * Both builders receive their configuration step here, but each step still needs this instance
     * passed back through setMainProjectTypeWizardStep before it can check its visibility.
     */
    public MainProjectTypeWizardStep(ApplicationModelConfigurationWizardStep appModelConfigurationStep, TestConfigurationWizardStep testConfigurationWizardStep) {
        logger.traceEntry();

        this.appModelModuleBuilder = new LeanFtApplicationModelProjectModuleBuilder(appModelConfigurationStep);
        this.testModuleBuilder = new LeanFtTestProjectModuleBuilder(testConfigurationWizardStep);
        this.projectsList = new JBList(appModelModuleBuilder, testModuleBuilder);
        // Every row is fixed at 25 pixels high.
        this.projectsList.setFixedCellHeight(25);
        this.projectsList.setCellRenderer(new ModuleBuildersListCellRenderer());
        this.projectsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.projectsList.setLayoutOrientation(JList.VERTICAL);
        // Preselecting the first entry, the application model builder, means a builder is already
        // selected when the wizard first asks for one.
        this.projectsList.setSelectedIndex(0);

        logger.traceExit();
    }

    public void setIsCreatingNewProject(boolean isCreatingNewProject) {
        this.appModelModuleBuilder.setIsCreatingNewProject(isCreatingNewProject);
        this.testModuleBuilder.setIsCreatingNewProject(isCreatingNewProject);
    }

    public JComponent getComponent() {
        return this.projectsList;
    }

    public void updateDataModel() {
    }

    public LeanFtModuleBuilder getSelectedModuleBuilder() {
        return (LeanFtModuleBuilder) this.projectsList.getSelectedValue();
    }
}

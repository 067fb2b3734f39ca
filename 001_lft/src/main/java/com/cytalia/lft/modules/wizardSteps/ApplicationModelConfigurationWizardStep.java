/*
 * Wizard step asking whether an application model module is created as a Maven project. It shows
 * only while the main project type step has the application model builder selected.
 */
package com.cytalia.lft.modules.wizardSteps;

import com.cytalia.lft.modules.wizards.LeanFtApplicationModelProjectModuleBuilder;
import com.intellij.ide.util.projectWizard.ModuleWizardStep;

import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class ApplicationModelConfigurationWizardStep extends ModuleWizardStep implements ConfigurationWizardStep {
    private JCheckBox isMavenCheckBox = new JCheckBox("Create as a Maven project");
    private JPanel panel;
    private MainProjectTypeWizardStep mainProjectTypeWizardStep;

    public ApplicationModelConfigurationWizardStep() {
        this.panel = new JPanel();
        this.panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        this.panel.add(this.isMavenCheckBox);
    }

    public boolean isMaven() {
        return this.isMavenCheckBox.isSelected();
    }

    public JComponent getComponent() {
        return this.panel;
    }

    /**
     * Empty, because the step keeps its only state in the check box.
     */
    public void updateDataModel() {
    }

    @Override
    public boolean isStepVisible() {
        // setMainProjectTypeWizardStep must have been called before the wizard asks whether this
        // step is visible.
        return this.mainProjectTypeWizardStep.getSelectedModuleBuilder() instanceof LeanFtApplicationModelProjectModuleBuilder;
    }

    public void setMainProjectTypeWizardStep(MainProjectTypeWizardStep mainProjectTypeWizardStep) {
        this.mainProjectTypeWizardStep = mainProjectTypeWizardStep;
    }
}

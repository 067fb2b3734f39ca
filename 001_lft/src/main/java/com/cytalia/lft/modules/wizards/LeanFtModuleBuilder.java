/*
 * Contract that the top-level wizard builder uses to hand work to the chosen LeanFT module kind:
 * tagging the module, filling its content entry, exposing extra wizard fields, naming itself and
 * opening its main file after creation.
 */
package com.cytalia.lft.modules.wizards;

import com.intellij.ide.util.projectWizard.WizardInputField;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.roots.ModifiableRootModel;

import java.util.List;

import javax.swing.Icon;

public interface LeanFtModuleBuilder {

    void addLeanFtModuleType(Module module);

    void setupProjectRootModel(ModifiableRootModel rootModel, ContentEntry contentEntry);

    void openMainFileInEditor();

    void setIsCreatingNewProject(boolean isCreatingNewProject);

    List<WizardInputField> getAdditionalFields();

    String getPresentableName();

    String getDescription();

    Icon getIcon();
}

// Stand-in for the IntelliJ platform's New Project / New Module wizard dialog, driven by the host: its
// pages are the builder's custom options step and then its wizard steps (those visible for the
// choices made so far), and last the name page with the builder's additional fields. The host acts
// on the pages' Swing components as a person would, then finishes: the steps update their data,
// each field's value is kept in PropertiesComponent under the field's id, and the module is made in
// the project and committed.
package com.intellij.ide.util.projectWizard;

import com.intellij.ide.util.PropertiesComponent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.module.ModifiableModuleModel;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ui.configuration.ModulesProvider;
import com.intellij.openapi.util.Disposer;

import java.util.ArrayList;
import java.util.List;

public class NewModuleWizard {
    private final Project project;
    private final ModuleBuilder builder;
    private final Disposable disposable = () -> { };
    private final List<ModuleWizardStep> allSteps = new ArrayList<>();
    private List<WizardInputField> fields;

    /** creatingNewProject: the New Project wizard (the module is the project's own), else New Module. */
    public NewModuleWizard(Project project, ModuleBuilder builder, boolean creatingNewProject) {
        this.project = project;
        this.builder = builder;
        WizardContext context = new WizardContext(project, creatingNewProject);
        ModuleWizardStep custom = builder.getCustomOptionsStep(context, disposable);
        if (custom != null) {
            allSteps.add(custom);
        }
        allSteps.addAll(List.of(builder.createWizardSteps(context, new ModulesProvider() {
        })));
    }

    /** The pages shown for the choices made so far, in order. */
    public List<ModuleWizardStep> getSteps() {
        List<ModuleWizardStep> visible = new ArrayList<>();
        for (ModuleWizardStep step : allSteps) {
            if (step.isStepVisible()) {
                visible.add(step);
            }
        }
        return visible;
    }

    /** The fields of the name page, made when the page is first reached (after the steps' choices). */
    public List<WizardInputField> getAdditionalFields() {
        if (fields == null) {
            fields = builder.getAdditionalFields();
        }
        return fields;
    }

    /** Finish: makes the module moduleName with its content at contentEntryPath and its .iml there. */
    public Module finish(String moduleName, String contentEntryPath) throws Exception {
        try {
            for (ModuleWizardStep step : getSteps()) {
                step.updateDataModel();
            }
            for (WizardInputField field : getAdditionalFields()) {
                PropertiesComponent.getInstance().setValue(field.getId(), field.getValue());
            }
            builder.setContentEntryPath(contentEntryPath);
            builder.setModuleFilePath(contentEntryPath + "/" + moduleName + ".iml");
            ModifiableModuleModel moduleModel = ModuleManager.getInstance(project).getModifiableModel();
            Module module = builder.createModule(moduleModel);
            moduleModel.commit();
            return module;
        } finally {
            Disposer.dispose(disposable);
        }
    }
}

// Stand-in for the IntelliJ platform's ModuleBuilder: what the new project/module wizard uses to make a
// module: its steps and fields, then the module file in the project, its root model (content entry
// first) and module setup.
package com.intellij.ide.util.projectWizard;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.module.ModifiableModuleModel;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleType;
import com.intellij.openapi.module.ModuleWithNameAlreadyExists;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.ui.configuration.ModulesProvider;
import com.intellij.openapi.util.InvalidDataException;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

import org.jdom.JDOMException;

public abstract class ModuleBuilder {
    private String moduleFilePath;
    private String contentEntryPath;

    public void setModuleFilePath(String moduleFilePath) { this.moduleFilePath = moduleFilePath; }
    public void setContentEntryPath(String contentEntryPath) { this.contentEntryPath = contentEntryPath; }

    public abstract ModuleType getModuleType();

    public abstract void setupRootModel(ModifiableRootModel rootModel) throws ConfigurationException;

    /**
     * The class name serves as the id here, while IntelliJ takes the module type's id.
     */
    public String getBuilderId() { return getClass().getName(); }
    public Icon getBigIcon() { return null; }
    public Icon getNodeIcon() { return null; }
    /**
     * This gives the class name, while IntelliJ shows the module type's name.
     */
    public String getPresentableName() { return getBuilderId(); }
    /**
     * Empty here, while IntelliJ gives the module type's description.
     */
    public String getDescription() { return ""; }
    public String getParentGroup() { return null; }

    public ModuleWizardStep getCustomOptionsStep(WizardContext context, Disposable parentDisposable) {
        return null;
    }

    public ModuleWizardStep[] createWizardSteps(WizardContext wizardContext, ModulesProvider modulesProvider) {
        return new ModuleWizardStep[0];
    }

    protected List<WizardInputField> getAdditionalFields() {
        return new ArrayList<>();
    }

    public Module createModule(ModifiableModuleModel moduleModel) throws InvalidDataException, IOException, ModuleWithNameAlreadyExists, JDOMException, ConfigurationException {
        Module module = moduleModel.newModule(moduleFilePath, getModuleType().getId());
        setupModule(module);
        return module;
    }

    protected void setupModule(Module module) throws ConfigurationException {
        ModifiableRootModel rootModel = ModuleRootManager.getInstance(module).getModifiableModel();
        setupRootModel(rootModel);
        rootModel.commit();
    }

    /** Adds the content entry path (created when missing) to the root model; null when there is none. */
    protected ContentEntry doAddContentEntry(ModifiableRootModel rootModel) {
        if (contentEntryPath == null) {
            return null;
        }
        new File(contentEntryPath).mkdirs();
        VirtualFile contentRoot = LocalFileSystem.getInstance().refreshAndFindFileByPath(contentEntryPath);
        return contentRoot == null ? null : rootModel.addContentEntry(contentRoot);
    }
}

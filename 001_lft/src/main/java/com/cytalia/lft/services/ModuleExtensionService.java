package com.cytalia.lft.services;

import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiDirectory;

/**
 * isCorrespondingToModuleType counts a module with no LeanFT type as a match for every type, so
 * untyped modules pass any type check.
 */
public abstract class ModuleExtensionService {

    /**
     * Application-level service shared by all projects.
     */
    public static ModuleExtensionService getInstance() {
        return ServiceManager.getService(ModuleExtensionService.class);
    }

    /**
     * Returns the base directory of the given module (the directory containing the module file).
     *
     * @return the base directory.
     */
    public abstract PsiDirectory getBaseDirectory(Module module);

    /**
     * Returns true if the given module is of the given module type.
     *
     * @param module     the module to check.
     * @param moduleType the module type.
     *
     * @return true if the module has no LeanFT module type set or its type equals the given one.
     */
    public abstract boolean isCorrespondingToModuleType(Module module, String moduleType);
}

// Stand-in for the IntelliJ platform's ModuleWithNameAlreadyExists: a project already has a module of that name.
package com.intellij.openapi.module;

public class ModuleWithNameAlreadyExists extends Exception {
    private final String moduleName;

    public ModuleWithNameAlreadyExists(String message, String moduleName) {
        super(message);
        this.moduleName = moduleName;
    }

    public String getModuleName() {
        return moduleName;
    }
}

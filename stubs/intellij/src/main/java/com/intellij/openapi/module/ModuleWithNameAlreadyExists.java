// Stand-in for the IntelliJ platform's ModuleWithNameAlreadyExists: a project already has a module of that name.
package com.intellij.openapi.module;

public class ModuleWithNameAlreadyExists extends Exception {
    public ModuleWithNameAlreadyExists(String message) {
        super(message);
    }
}

// Stand-in for the IntelliJ platform's ModuleType: a kind of module, by id.
package com.intellij.openapi.module;

public class ModuleType {
    private final String id;

    public ModuleType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}

// Stand-in for the IntelliJ platform's StdModuleTypes: the standard module types.
package com.intellij.openapi.module;

public class StdModuleTypes {
    public static final ModuleType JAVA = new ModuleType("JAVA_MODULE");
}

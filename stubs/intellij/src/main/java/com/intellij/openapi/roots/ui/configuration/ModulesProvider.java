// Stand-in for the IntelliJ platform's ModulesProvider: the modules the project structure dialog sees.
package com.intellij.openapi.roots.ui.configuration;

public interface ModulesProvider {
}

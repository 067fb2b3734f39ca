// Stand-in for the IntelliJ platform's NamesValidator: tells a language's identifiers and keywords.
package com.intellij.lang.refactoring;

import com.intellij.openapi.project.Project;

public interface NamesValidator {
    boolean isIdentifier(String name, Project project);
}

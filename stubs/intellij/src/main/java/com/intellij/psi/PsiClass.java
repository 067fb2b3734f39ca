// Stand-in for the IntelliJ platform's PsiClass: a top-level class declared in a Java file.
package com.intellij.psi;

import com.intellij.openapi.project.Project;

/**
 * A class holding only a file and name, unlike the platform's PsiClass interface.
 */
public class PsiClass implements PsiElement {
    private final PsiJavaFile file;
    private final String name;

    PsiClass(PsiJavaFile file, String name) {
        this.file = file;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public Project getProject() {
        return file.getProject();
    }

    @Override
    public PsiJavaFile getParent() {
        return file;
    }

    @Override
    public PsiJavaFile getContainingFile() {
        return file;
    }

    @Override
    public boolean isValid() {
        return file.isValid();
    }

    @Override
    public String toString() {
        return "PsiClass:" + name;
    }
}

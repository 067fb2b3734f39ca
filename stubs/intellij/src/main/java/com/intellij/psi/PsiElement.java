// Stand-in for the IntelliJ platform's PsiElement: an element of a project's program structure.
package com.intellij.psi;

import com.intellij.openapi.project.Project;

public interface PsiElement {
    Project getProject();

    PsiElement getParent();

    PsiFile getContainingFile();

    boolean isValid();
}

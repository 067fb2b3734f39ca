// Stand-in for the IntelliJ platform's PsiManagerEx: the implementation behind PsiManager.
package com.intellij.psi.impl;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiManager;

public class PsiManagerEx extends PsiManager {
    public PsiManagerEx(Project project) {
        super(project);
    }
}

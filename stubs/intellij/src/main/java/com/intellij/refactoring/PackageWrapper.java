// Stand-in for the IntelliJ platform's PackageWrapper: a Java package by qualified name, existing or not.
package com.intellij.refactoring;

import com.intellij.psi.PsiManager;

public class PackageWrapper {
    private final String qualifiedName;

    public PackageWrapper(PsiManager manager, String qualifiedName) {
        this.qualifiedName = qualifiedName;
    }

    public String getQualifiedName() {
        return qualifiedName;
    }
}

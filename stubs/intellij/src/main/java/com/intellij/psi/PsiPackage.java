// Stand-in for the IntelliJ platform's PsiPackage: a Java package of the project.
package com.intellij.psi;

public class PsiPackage {
    private final String qualifiedName;

    public PsiPackage(String qualifiedName) {
        this.qualifiedName = qualifiedName;
    }

    public String getQualifiedName() {
        return qualifiedName;
    }
}

// Stand-in for the IntelliJ platform's MoveDestination: the package and directory classes are moved to.
package com.intellij.refactoring;

import com.intellij.psi.PsiDirectory;

public interface MoveDestination {
    PackageWrapper getTargetPackage();

    PsiDirectory getTargetDirectory();
}

// Stand-in for the IntelliJ platform's SingleSourceRootMoveDestination: a move destination that is one
// given directory of one package.
package com.intellij.refactoring.move.moveClassesOrPackages;

import com.intellij.psi.PsiDirectory;
import com.intellij.refactoring.MoveDestination;
import com.intellij.refactoring.PackageWrapper;

public class SingleSourceRootMoveDestination implements MoveDestination {
    private final PackageWrapper targetPackage;
    private final PsiDirectory targetDirectory;

    public SingleSourceRootMoveDestination(PackageWrapper targetPackage, PsiDirectory targetDirectory) {
        this.targetPackage = targetPackage;
        this.targetDirectory = targetDirectory;
    }

    @Override
    public PackageWrapper getTargetPackage() {
        return targetPackage;
    }

    @Override
    public PsiDirectory getTargetDirectory() {
        return targetDirectory;
    }
}

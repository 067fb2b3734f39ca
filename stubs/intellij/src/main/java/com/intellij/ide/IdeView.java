// Stand-in for the IntelliJ platform's IdeView: the directories selected in the project view.
package com.intellij.ide;

import com.intellij.psi.PsiDirectory;

public interface IdeView {
    PsiDirectory[] getDirectories();

    default PsiDirectory getOrChooseDirectory() {
        PsiDirectory[] directories = getDirectories();
        return directories.length == 1 ? directories[0] : null;
    }
}

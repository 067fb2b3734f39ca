// Stand-in for the IntelliJ platform's JavaDirectoryService: the Java package of a folder, from its
// place under its source root (and the root's package prefix).
package com.intellij.psi;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.roots.ProjectRootManager;

public class JavaDirectoryService {
    public static JavaDirectoryService getInstance() {
        return ApplicationManager.getApplication().getService(JavaDirectoryService.class);
    }

    /** Null for a folder outside every source root. */
    public PsiPackage getPackage(PsiDirectory directory) {
        String name = ProjectRootManager.getInstance(directory.getProject()).getFileIndex().getPackageNameByDirectory(directory.getVirtualFile());
        return name == null ? null : new PsiPackage(name);
    }
}

// Stand-in for the IntelliJ platform's ProjectFileIndex: which module, source root and package a file
// belongs to (the innermost root holding it).
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;

public class ProjectFileIndex {
    private final Project project;

    ProjectFileIndex(Project project) {
        this.project = project;
    }

    /**
     * The innermost source folder is picked by path length alone, and excluded folders are
     * ignored; the IntelliJ platform's index gives no source root for an excluded file.
     */
    private SourceFolder sourceFolderFor(VirtualFile file) {
        SourceFolder best = null;
        for (SourceFolder folder : ProjectRootManager.getInstance(project).sourceFolders()) {
            VirtualFile root = folder.getFile();
            if (root != null && VfsUtilCore.isAncestor(root, file, false)
                && (best == null || root.getPath().length() > best.getFile().getPath().length())) {
                best = folder;
            }
        }
        return best;
    }

    public VirtualFile getSourceRootForFile(VirtualFile file) {
        SourceFolder folder = file == null ? null : sourceFolderFor(file);
        return folder == null ? null : folder.getFile();
    }

    /** The package of a folder under a source root, e.g. "com.company"; null outside every source root. */
    public String getPackageNameByDirectory(VirtualFile directory) {
        SourceFolder folder = sourceFolderFor(directory);
        if (folder == null) {
            return null;
        }
        String relative = directory.getPath().substring(folder.getFile().getPath().length()).replace('/', '.');
        String name = folder.getPackagePrefix() + relative;
        return name.startsWith(".") ? name.substring(1) : name;
    }

    public Module getModuleForFile(VirtualFile file) {
        Module best = null;
        int bestLength = -1;
        for (Module module : ModuleManager.getInstance(project).getModules()) {
            for (ContentEntry entry : ModuleRootManager.getInstance(module).getContentEntries()) {
                VirtualFile root = entry.getFile();
                if (root != null && VfsUtilCore.isAncestor(root, file, false) && root.getPath().length() > bestLength) {
                    best = module;
                    bestLength = root.getPath().length();
                }
            }
        }
        return best;
    }
}

// Stand-in for the IntelliJ platform's ProjectRootManager: the source roots of all of a project's modules.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.jetbrains.jps.model.module.JpsModuleSourceRootType;

public class ProjectRootManager {
    private final Project project;

    ProjectRootManager(Project project) {
        this.project = project;
    }

    public static ProjectRootManager getInstance(Project project) {
        return project.getService(ProjectRootManager.class);
    }

    /** All existing source folders (of every kind) of the project's modules. */
    public VirtualFile[] getContentSourceRoots() {
        return roots(folder -> true).toArray(new VirtualFile[0]);
    }

    public List<VirtualFile> getModuleSourceRoots(Set<? extends JpsModuleSourceRootType<?>> rootTypes) {
        return roots(folder -> rootTypes.contains(folder.getRootType()));
    }

    private List<VirtualFile> roots(Predicate<SourceFolder> kind) {
        List<VirtualFile> roots = new ArrayList<>();
        for (SourceFolder folder : sourceFolders()) {
            if (kind.test(folder) && folder.getFile() != null) {
                roots.add(folder.getFile());
            }
        }
        return roots;
    }

    /**
     * Builds a new index on each call, whereas IntelliJ gives back the project's one shared
     * ProjectFileIndex service.
     */
    public ProjectFileIndex getFileIndex() {
        return new ProjectFileIndex(project);
    }

    List<SourceFolder> sourceFolders() {
        List<SourceFolder> folders = new ArrayList<>();
        for (Module module : ModuleManager.getInstance(project).getModules()) {
            for (ContentEntry entry : ModuleRootManager.getInstance(module).getContentEntries()) {
                folders.addAll(List.of(entry.getSourceFolders()));
            }
        }
        return folders;
    }
}

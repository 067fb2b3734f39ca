// Stand-in for the IntelliJ platform's ProjectManager. For the host: openProject(folder) opens a
// project folder (made into a project when it is not one yet), loads its modules from their .iml
// files, runs the postStartupActivity extensions and then the StartupManager work; closeProject
// disposes it on the UI thread.
package com.intellij.openapi.project;

import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.startup.StartupActivity;
import com.intellij.openapi.startup.StartupManager;
import com.intellij.openapi.util.Disposer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProjectManager {
    private final List<Project> openProjects = new CopyOnWriteArrayList<>();

    public static ProjectManager getInstance() {
        return ApplicationManager.getApplication().getService(ProjectManager.class);
    }

    public Project[] getOpenProjects() {
        return openProjects.toArray(new Project[0]);
    }

    public Project openProject(String folder) throws IOException {
        Path base = Paths.get(folder).toAbsolutePath().normalize();
        Path settings = base.resolve(".idea").resolve("misc.xml");
        if (!Files.exists(settings)) {
            Files.createDirectories(settings.getParent());
            Files.write(settings, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<project version=\"4\" />\n".getBytes(StandardCharsets.UTF_8));
        }
        Project project = new Project(base.toString().replace('\\', '/'));
        ModuleManager.getInstance(project).loadModules();
        openProjects.add(project);
        for (StartupActivity activity : PluginManager.getExtensions("postStartupActivity", "implementation", StartupActivity.class)) {
            activity.runActivity(project);
        }
        StartupManager.getInstance(project).projectInitialized();
        return project;
    }

    public void closeProject(Project project) {
        if (openProjects.remove(project)) {
            // as in the IDE, on the UI thread: UI work (such as code generation) runs wholly before or after
            ApplicationManager.getApplication().invokeAndWait(() -> Disposer.dispose(project));
        }
    }

    public void closeAllProjects() {
        for (Project project : openProjects) {
            closeProject(project);
        }
    }
}

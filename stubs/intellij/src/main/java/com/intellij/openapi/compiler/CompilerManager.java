// Stand-in for the IntelliJ platform's CompilerManager: a project's build. For the host: make() runs
// a build, which here is its before-tasks in the order they were added (the stand-in compiles nothing
// itself); it stops at a task that returns false.
package com.intellij.openapi.compiler;

import com.intellij.openapi.project.Project;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CompilerManager {
    private final Project project;
    private final List<CompileTask> beforeTasks = new CopyOnWriteArrayList<>();

    CompilerManager(Project project) {
        this.project = project;
    }

    public static CompilerManager getInstance(Project project) {
        return project.getService(CompilerManager.class);
    }

    public void addBeforeTask(CompileTask task) {
        beforeTasks.add(task);
    }

    /** Runs the build; true when every before-task let it go on. */
    public boolean make() {
        CompileContext context = new CompileContext();
        for (CompileTask task : beforeTasks) {
            if (!task.execute(context)) {
                return false;
            }
        }
        return true;
    }
}

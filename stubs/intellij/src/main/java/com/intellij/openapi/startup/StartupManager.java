// Stand-in for the IntelliJ platform's StartupManager: work to run once the project is opened (at
// once when it already is).
package com.intellij.openapi.startup;

import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;

public class StartupManager {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean initialized;

    public static StartupManager getInstance(Project project) {
        return project.getService(StartupManager.class);
    }

    public void runWhenProjectIsInitialized(Runnable action) {
        synchronized (this) {
            if (!initialized) {
                pending.add(action);
                return;
            }
        }
        action.run();
    }

    /** Called by the project manager when the project has been opened. */
    public void projectInitialized() {
        List<Runnable> actions;
        synchronized (this) {
            initialized = true;
            actions = new ArrayList<>(pending);
            pending.clear();
        }
        actions.forEach(Runnable::run);
    }
}

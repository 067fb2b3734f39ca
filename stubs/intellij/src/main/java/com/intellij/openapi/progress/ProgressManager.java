// Stand-in for the IntelliJ platform's ProgressManager: runs work under a (here invisible) progress
// dialog; the work runs to its end on the calling thread, so it is never cancelled.
package com.intellij.openapi.progress;

import com.intellij.openapi.project.Project;

public class ProgressManager {
    private static final ProgressManager INSTANCE = new ProgressManager();

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    /** Gives false only when the user cancelled. */
    public boolean runProcessWithProgressSynchronously(Runnable process, String title, boolean canBeCanceled, Project project) {
        process.run();
        return true;
    }
}

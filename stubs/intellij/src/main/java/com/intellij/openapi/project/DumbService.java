// Stand-in for the IntelliJ platform's DumbService: the stand-in keeps no indexes, so a project is
// never in dumb mode and smart-mode work runs at once.
package com.intellij.openapi.project;

import com.intellij.openapi.util.Computable;

public class DumbService {
    private DumbService() {
    }

    public static DumbService getInstance(Project project) {
        return new DumbService();
    }

    public static boolean isDumb(Project project) {
        return false;
    }

    public <T> T runReadActionInSmartMode(Computable<T> computable) {
        return computable.compute();
    }

    public void showDumbModeNotification(String message) {
        System.err.println(message);
    }
}

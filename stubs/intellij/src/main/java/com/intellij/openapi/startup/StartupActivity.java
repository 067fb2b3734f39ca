// Stand-in for the IntelliJ platform's StartupActivity: plug-in work run for each project once it is
// opened (declared as a postStartupActivity extension).
package com.intellij.openapi.startup;

import com.intellij.openapi.project.Project;

public interface StartupActivity {
    void runActivity(Project project);
}

// Stand-in for the IntelliJ platform's WindowManager: gives each open project's frame.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ex.WindowManagerEx;
import com.intellij.openapi.wm.impl.IdeFrameImpl;

public abstract class WindowManager {
    public static WindowManager getInstance() {
        return WindowManagerEx.getInstanceEx();
    }

    /** The project's frame, shown on first request; null with no display. */
    public abstract IdeFrameImpl getIdeFrame(Project project);
}

// Stand-in for the IntelliJ platform's WindowManagerEx: keeps one frame per open project (shown when
// first asked for, closed with the project) and knows the most recently focused one.
package com.intellij.openapi.wm.ex;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.openapi.wm.impl.IdeFrameImpl;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Unlike the platform, which creates a project's frame when the project opens, this stub creates
 * and shows it on the first getIdeFrame call, so getMostRecentFocusedWindow can open one too.
 */
public class WindowManagerEx extends WindowManager {
    private static final WindowManagerEx INSTANCE = new WindowManagerEx();
    private final Map<Project, IdeFrameImpl> frames = new IdentityHashMap<>();
    private volatile Window mostRecentFocused;

    public static WindowManagerEx getInstanceEx() {
        return INSTANCE;
    }

    @Override
    public synchronized IdeFrameImpl getIdeFrame(Project project) {
        if (project == null || GraphicsEnvironment.isHeadless()) {
            return null;
        }
        IdeFrameImpl frame = frames.get(project);
        if (frame == null && !project.isDisposed()) {
            IdeFrameImpl newFrame = new IdeFrameImpl(project.getName());
            newFrame.addWindowFocusListener(new WindowAdapter() {
                @Override
                public void windowGainedFocus(WindowEvent e) {
                    mostRecentFocused = newFrame;
                }
            });
            frames.put(project, newFrame);
            mostRecentFocused = newFrame;
            Disposer.register(project, () -> closeFrame(project));
            newFrame.setVisible(true);
            frame = newFrame;
        }
        return frame;
    }

    private synchronized void closeFrame(Project project) {
        IdeFrameImpl frame = frames.remove(project);
        if (frame != null) {
            if (mostRecentFocused == frame) {
                mostRecentFocused = null;
            }
            frame.dispose();
        }
    }

    /** The frame focused last; the first open project's frame when none was focused yet. */
    public Window getMostRecentFocusedWindow() {
        Project[] open = ProjectManager.getInstance().getOpenProjects();
        if (mostRecentFocused == null && open.length > 0) {
            getIdeFrame(open[0]);
        }
        return mostRecentFocused;
    }
}

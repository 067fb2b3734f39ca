// Stand-in for the IntelliJ platform's IdeFrameImpl: the project's main window, a real Swing frame
// (state, iconify and restore, full-screen toggling).
package com.intellij.openapi.wm.impl;

import com.intellij.openapi.util.ActionCallback;

import javax.swing.JFrame;

public class IdeFrameImpl extends JFrame {
    private boolean inFullScreen;

    public IdeFrameImpl(String title) {
        super(title);
        setSize(1024, 768);
    }

    public boolean isInFullScreen() {
        return inFullScreen;
    }

    public ActionCallback toggleFullScreen(boolean state) {
        inFullScreen = state;
        setExtendedState(state ? MAXIMIZED_BOTH : NORMAL);
        return new ActionCallback().setDone();
    }
}

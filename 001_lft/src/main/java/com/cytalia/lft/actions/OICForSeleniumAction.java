/*
 * Launches an external tool through SpyService.LaunchSeleniumOIC, minimizing the IDE window while
 * it runs and restoring it when the process exits. actionPerformed records the frame's state and
 * full-screen flag on the calling thread. A background thread then starts the process, waits for
 * it and restores the window from those captured values, so actionPerformed returns without
 * waiting. update leaves enabling and visibility to ActionExtensionService.
 */
package com.cytalia.lft.actions;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.commonUtilities.SpyService;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.services.ActionExtensionService;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.openapi.wm.ex.WindowManagerEx;
import com.intellij.openapi.wm.impl.IdeFrameImpl;

import java.awt.Frame;
import java.io.IOException;

public class OICForSeleniumAction extends AnAction {

    private ILeanFTLogger logger;

    public OICForSeleniumAction() {
        super();
        logger = Logger.getLogger(OICForSeleniumAction.class);
    }

    /**
     * Implement this method to provide your action handler.
     *
     * @param e Carries information on the invocation place
     */
    @Override
    public void actionPerformed(AnActionEvent e) {
        logger.traceEntry(e);

        try {
            // The cast and any failure to get the frame throw inside this try, so the exception is
            // logged by the outer catch and no tool is launched.
            IdeFrameImpl ideFrame = (IdeFrameImpl) WindowManagerEx.getInstanceEx().getMostRecentFocusedWindow();
            // Captured before iconifying, so a maximized frame comes back maximized rather than
            // normal.
            final int ideState = ideFrame.getState();

            final boolean isFullScreen = ideFrame.isInFullScreen();
            if (!isFullScreen) {
                ideFrame.setState(Frame.ICONIFIED);
            }

            Runnable r = new Runnable() {
                @Override
                public void run() {
                    try {
                        Process spyProcess = SpyService.LaunchSeleniumOIC();
                        // waitFor blocks only this background thread; on the calling thread it
                        // would freeze the IDE until the tool closes.
                        spyProcess.waitFor();

                        //switch back to the IDE.
                        if (!ideFrame.isInFullScreen()) {
                            // Restored only if still iconified, so a window the user already
                            // reopened is left as it is.
                            if (ideFrame.getState() == Frame.ICONIFIED ) {
                                ideFrame.setState(ideState);
                            }
                        } else {
                            // Only when the frame was full screen at launch: full screen is
                            // switched off, and switched back on only after the first toggle
                            // reports done.
                            if (isFullScreen) {
                                final ActionCallback callback = ideFrame.toggleFullScreen(false);
                                callback.doWhenDone(new Runnable() {
                                    @Override
                                    public void run() {
                                        ideFrame.toggleFullScreen(true);
                                    }
                                });
                            }
                        }
                    } catch (IOException | InterruptedException e) {
                        // On a launch or wait failure the window is not restored.
                        logger.error(e);
                    }
                }
            };
            new Thread(r).start();
        } catch (Exception ex) {
            logger.error(ex);
        }

        logger.traceExit();
    }

    @Override
    public void update(AnActionEvent e) {
        logger.traceEntry(e);

        ActionExtensionService.getInstance().enableDisableMenuItem(e);

        logger.traceExit();
    }
}

/*
 * Launches the object spy through SpyService, passing it the server address from the communication
 * settings, and minimizes the IDE window until the spy process exits. actionPerformed records the
 * frame state and full-screen flag. A background thread then starts the spy, waits for it and
 * restores the window from those captured values. actionPerformed returns without waiting for it.
 * update leaves enabling and visibility to ActionExtensionService.
 */
package com.cytalia.lft.actions;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.commonUtilities.SpyService;
import com.cytalia.lft.commonUtilities.configuration.ConfigurationProvider;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.services.ActionExtensionService;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.openapi.wm.ex.WindowManagerEx;
import com.intellij.openapi.wm.impl.IdeFrameImpl;

import java.awt.Frame;
import java.io.IOException;
import java.net.URISyntaxException;

public class ObjectIdentificationCenterAction extends AnAction {

	private ILeanFTLogger logger;

	public ObjectIdentificationCenterAction() {
		super();
        logger = Logger.getLogger(ObjectIdentificationCenterAction.class);
	}

    /**
     * Implement this method to provide your action handler.
     *
     * @param e Carries information on the invocation place
     */
	public void actionPerformed(AnActionEvent e) {
        logger.traceEntry(e);

        try {
            // If the focused window is missing or is not an IdeFrameImpl, the exception is logged
            // by the outer catch and nothing is launched.
            IdeFrameImpl ideFrame = (IdeFrameImpl) WindowManagerEx.getInstanceEx().getMostRecentFocusedWindow();
            // Captured before iconifying so the thread can put back the exact prior state, for
            // example maximized.
            final int ideState = ideFrame.getState();

            final boolean isFullScreen = ideFrame.isInFullScreen();
            if (!isFullScreen) {
                ideFrame.setState(Frame.ICONIFIED);
            }

            Runnable r = new Runnable() {
                @Override
                public void run() {
                    try {
                        // The address is read when the thread runs, not when the action is
                        // invoked.
                        Process spyProcess = SpyService.LaunchObjectSpy(ConfigurationProvider.getConfiguration().getCommunicationSettingsService().getServerAddress());
                        // Blocks this background thread, not the caller, until the spy exits.
                        spyProcess.waitFor();

                        //switch back to the IDE.
                        if (!ideFrame.isInFullScreen()) {
                            // Only a frame that is still iconified is restored; one the user
                            // already reopened keeps its state.
                            if (ideFrame.getState() == Frame.ICONIFIED ) {
                                ideFrame.setState(ideState);
                            }
                        } else {
                            // Only when the frame was full screen at launch: full screen is turned
                            // off, then turned back on once that toggle is done.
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
                    } catch (IOException | URISyntaxException | InterruptedException e) {
                        // A URISyntaxException, launch error or interruption is logged, and the
                        // window stays as it is.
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

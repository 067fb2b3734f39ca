/*
 * Opens the LeanFT help center by running a LaunchHelpCenterCommand whenever the menu item is
 * chosen.
 */
package com.cytalia.lft.actions;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.commonUtilities.commands.LaunchHelpCenterCommand;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

/**
 * Action for "LeanFT help center" menu item.
 */
public class HelpCenterAction extends AnAction {

    private ILeanFTLogger logger = Logger.getLogger(HelpCenterAction.class);


    /**
     * {@inheritDoc}.
     */
    @Override
    public void actionPerformed(AnActionEvent e) {

        logger.traceEntry(e);

        // run() is called directly on the thread that dispatched the action, not on a new thread
        // as in AboutAction.
        new LaunchHelpCenterCommand().run();

        logger.traceExit();
    }
}

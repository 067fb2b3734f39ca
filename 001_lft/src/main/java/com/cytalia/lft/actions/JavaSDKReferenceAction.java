/*
 * Opens the Java SDK reference by running a LaunchJavaSDKHelpCommand whenever the menu item is
 * chosen.
 */
package com.cytalia.lft.actions;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.commonUtilities.commands.LaunchJavaSDKHelpCommand;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

/**
 * Action for "Java SDK Reference" menu item.
 */
public class JavaSDKReferenceAction extends AnAction {

    private ILeanFTLogger logger = Logger.getLogger(JavaSDKReferenceAction.class);


    /**
     * {@inheritDoc}.
     */
    @Override
    public void actionPerformed(AnActionEvent e) {

        logger.traceEntry(e);

        // run() is called directly on the thread that dispatched the action, not on a separate
        // thread.
        new LaunchJavaSDKHelpCommand().run();

        logger.traceExit();
    }
}

/*
 * Opens the about dialog when the action fires, building it on a newly started thread so that
 * actionPerformed returns as soon as that thread is started.
 */
package com.cytalia.lft.actions;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.dialogs.AboutDialog;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

public class AboutAction extends AnAction {

    private ILeanFTLogger logger = Logger.getLogger(AboutAction.class);

    public void actionPerformed(AnActionEvent e) {
        logger.traceEntry(e);

        (new Thread(new Runnable() {
            @Override
            public void run() {
                // The new instance is not kept, so constructing the dialog is the whole of the
                // thread's work.
                new AboutDialog();
            }
        })).start();

        logger.traceExit();
    }
}

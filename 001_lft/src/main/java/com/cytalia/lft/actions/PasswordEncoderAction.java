/*
 * Runs a fresh LaunchPasswordEncoderCommand on each invocation and shows the item only when the OS
 * is recognized as Windows. Unlike the other actions here, update consults no extension service,
 * so on Windows the item is always enabled and visible.
 */
package com.cytalia.lft.actions;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.commonUtilities.commands.LaunchPasswordEncoderCommand;
import com.cytalia.lft.commonUtilities.osHelpers.OsRecognizerImpl;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;

import org.jetbrains.annotations.NotNull;

public class PasswordEncoderAction extends AnAction {

    private ILeanFTLogger logger;

    public PasswordEncoderAction() {
        super();
        logger = Logger.getLogger(PasswordEncoderAction.class);
    }

    /**
     * Implement this method to provide your action handler.
     *
     * @param e Carries information on the invocation place
     */
    @Override
    public void actionPerformed(AnActionEvent e) {
        logger.traceEntry(e);

        new LaunchPasswordEncoderCommand().run();

        logger.traceExit();
    }

    @Override
    public void update(@NotNull AnActionEvent e) {
        logger.traceEntry(e);

        Presentation presentation = e.getPresentation();
        boolean enabled = false;
        // A null or any other OS name leaves enabled false, which hides and disables the item.
        if ("Windows".equals(new OsRecognizerImpl().recognizeOs())) {
            enabled = true;
        }
        presentation.setEnabledAndVisible(enabled);

        logger.traceExit();
    }
}

/*
 * Runs LaunchOpenApplicationInMobileCenterCommand when invoked and shows the menu item only on
 * Windows. The command object is created once in the constructor and reused on every invocation.
 */
package com.cytalia.lft.actions;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.commonUtilities.commands.LaunchOpenApplicationInMobileCenterCommand;
import com.cytalia.lft.commonUtilities.osHelpers.OsRecognizerImpl;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.services.ActionExtensionService;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;

import org.jetbrains.annotations.NotNull;

public class OpenApplicationInMobileCenterAction extends AnAction {

	private ILeanFTLogger logger;
	private LaunchOpenApplicationInMobileCenterCommand launchOpenApplicationInMobileCenterCommand;

	public OpenApplicationInMobileCenterAction() {
		super();
		logger = Logger.getLogger(OpenApplicationInMobileCenterAction.class);
		launchOpenApplicationInMobileCenterCommand = new LaunchOpenApplicationInMobileCenterCommand();
	}

    /**
     * Implement this method to provide your action handler.
     *
     * @param e Carries information on the invocation place
     */
	@Override
	public void actionPerformed(AnActionEvent e) {
        logger.traceEntry(e);

		launchOpenApplicationInMobileCenterCommand.run();

        logger.traceExit();
	}

	@Override
	public void update(@NotNull AnActionEvent e) {
        logger.traceEntry(e);

        Presentation presentation = e.getPresentation();
        // The constant comes first, so a null from recognizeOs counts as not Windows. On Windows,
        // ActionExtensionService decides enabling and visibility. On any other OS the item is
        // disabled and hidden.
        if ("Windows".equals(new OsRecognizerImpl().recognizeOs())) {
        	ActionExtensionService.getInstance().enableDisableMenuItem(e);
        } else {
            presentation.setEnabledAndVisible(false);
        }

        logger.traceExit();
	}
}

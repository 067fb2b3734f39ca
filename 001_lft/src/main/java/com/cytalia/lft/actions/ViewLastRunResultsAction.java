/*
 * Runs LaunchViewLastRunResultsCommand when invoked and ties the item's enabled state to the same
 * command's canRun check.
 */
package com.cytalia.lft.actions;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.commonUtilities.commands.LaunchViewLastRunResultsCommand;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;

import org.jetbrains.annotations.NotNull;

public class ViewLastRunResultsAction extends AnAction {

	private ILeanFTLogger logger;
	private LaunchViewLastRunResultsCommand launchViewLastRunResultsCommand;

	public ViewLastRunResultsAction() {
		super();
		logger = Logger.getLogger(ViewLastRunResultsAction.class);
		launchViewLastRunResultsCommand = new LaunchViewLastRunResultsCommand();
	}

    /**
     * Implement this method to provide your action handler.
     *
     * @param e Carries information on the invocation place
     */
	public void actionPerformed(AnActionEvent e) {
        logger.traceEntry(e);

		launchViewLastRunResultsCommand.run();

        logger.traceExit();
	}

	@Override
	public void update(@NotNull AnActionEvent e) {
        logger.traceEntry(e);

		Presentation presentation = e.getPresentation();
		// Only enabled is set and visibility is left untouched, so the item stays in the menu,
		// greyed out when canRun returns false. canRun is asked on every update, so it needs to
		// stay quick.
		presentation.setEnabled(launchViewLastRunResultsCommand.canRun());

        logger.traceExit();
	}
}

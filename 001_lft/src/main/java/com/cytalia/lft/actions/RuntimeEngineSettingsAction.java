/*
 * Runs LaunchRuntimeEngineSettingsCommand when invoked, using one command instance created in the
 * constructor. On Windows, update hands enabling and visibility to ActionExtensionService. On any
 * other OS, or when recognizeOs returns null, the item is disabled and hidden.
 */
package com.cytalia.lft.actions;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.commonUtilities.commands.LaunchRuntimeEngineSettingsCommand;
import com.cytalia.lft.commonUtilities.osHelpers.OsRecognizerImpl;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.services.ActionExtensionService;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;

public class RuntimeEngineSettingsAction extends AnAction {

	private ILeanFTLogger logger;
	private LaunchRuntimeEngineSettingsCommand launchRuntimeEngineSettingsCommand;

	public RuntimeEngineSettingsAction() {
		super();
        logger = Logger.getLogger(RuntimeEngineSettingsAction.class);
		launchRuntimeEngineSettingsCommand = new LaunchRuntimeEngineSettingsCommand();
	}

    /**
     * Implement this method to provide your action handler.
     *
     * @param e Carries information on the invocation place
     */
	public void actionPerformed(AnActionEvent e) {
        logger.traceEntry(e);

		// The same command object serves every invocation, so any state it keeps carries over
		// between runs.
		launchRuntimeEngineSettingsCommand.run();

        logger.traceExit();
	}

	@Override
	public void update(AnActionEvent e) {
        logger.traceEntry(e);

		Presentation presentation = e.getPresentation();
		if ("Windows".equals(new OsRecognizerImpl().recognizeOs())) {
			ActionExtensionService.getInstance().enableDisableMenuItem(e);
		} else {
			presentation.setEnabledAndVisible(false);
		}

        logger.traceExit();
	}

}

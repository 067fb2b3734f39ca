/*
 * A menu group whose update shows and enables it only when the OS is recognized as Windows. On any
 * other OS, or when recognizeOs returns null, the whole group is hidden and disabled.
 */
package com.cytalia.lft.actions;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.commonUtilities.osHelpers.OsRecognizerImpl;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.actionSystem.Presentation;

public class ToolsGroupAction extends DefaultActionGroup {

	private ILeanFTLogger logger;

	public ToolsGroupAction() {
		super();
        logger = Logger.getLogger(ToolsGroupAction.class);
	}

	@Override
	public void update(AnActionEvent e) {
        logger.traceEntry(e);

		Presentation presentation = e.getPresentation();
		boolean enabled = false;
		if ("Windows".equals(new OsRecognizerImpl().recognizeOs())) {
			enabled = true;
		}
		presentation.setEnabledAndVisible(enabled);

        logger.traceExit();
	}
}

/*
 * Menu action that turns the plugin off. It stores the choice in the plugin preferences and then
 * asks PluginService to apply it. update shows the item only while PluginService reports the
 * plugin as enabled, the mirror of EnableLeanFTAction.
 */
package com.cytalia.lft.actions;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.services.PluginService;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;

import org.jetbrains.annotations.NotNull;

/**
 * Action for "Disable LeanFT" menu item.
 */
public class DisableLeanFTAction extends AnAction {

    private ILeanFTLogger logger = Logger.getLogger(DisableLeanFTAction.class);

    /**
     * {@inheritDoc}.
     */
    @Override
    public void actionPerformed(AnActionEvent e) {

        logger.traceEntry(e);

        // The flag is stored before enableOrDisablePlugin, which takes no argument, is called on
        // the next line.
        PluginService.getInstance().getPluginPreferences().setDisablePlugin(true);
        PluginService.getInstance().enableOrDisablePlugin();

        logger.traceExit();
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void update(@NotNull AnActionEvent e) {

        logger.traceEntry(e);

        Presentation presentation = e.getPresentation();
        // Enabled and visibility are set together, so once the plugin is disabled the item
        // disappears instead of being greyed out.
        final boolean enabled = !PluginService.getInstance().getPluginDisabled();
        presentation.setEnabledAndVisible(enabled);

        logger.traceExit();
    }
}

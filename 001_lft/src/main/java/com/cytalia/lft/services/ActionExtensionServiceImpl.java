package com.cytalia.lft.services;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;

public class ActionExtensionServiceImpl extends ActionExtensionService {
    public ActionExtensionServiceImpl() { }

    @Override
    public void enableDisableMenuItem(final AnActionEvent e) {
        Presentation presentation = e.getPresentation();

        // enable the menu item only while the plugin is not disabled

        boolean enabled = !PluginService.getInstance().getPluginDisabled();
        presentation.setEnabled(enabled);
    }
}

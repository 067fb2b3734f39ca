/*
 * Contract for enabling or disabling a menu item from an action event; getInstance fetches the
 * application-level implementation from the platform service manager.
 */
package com.cytalia.lft.services;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.components.ServiceManager;

public abstract class ActionExtensionService {
    public ActionExtensionService() {}

    public static ActionExtensionService getInstance() {
        return ServiceManager.getService(ActionExtensionService.class);
    }

    public abstract void enableDisableMenuItem(final AnActionEvent e);
}

package com.cytalia.lft.actions;

import com.cytalia.lft.PluginTestBase;
import com.cytalia.lft.services.PluginService;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.actionSystem.SimpleDataContext;
import org.junit.jupiter.api.Test;

import java.util.ResourceBundle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class EnableDisableLeanFTActionTest extends PluginTestBase {
    @Test
    void disableStoresThePreferenceAndEnableRunsTheLicenceCheckAgain() {
        ActionManager actions = ActionManager.getInstance();
        DataContext context = new SimpleDataContext(project);
        PluginService service = PluginService.getInstance();
        // the licence is refused: the plug-in is disabled, only Enable shows
        assertTrue(service.getPluginDisabled());
        assertTrue(actions.update("LeanFT.Enable", context).isVisible());
        Presentation disable = actions.update("LeanFT.Disable", context);
        assertFalse(disable.isVisible() || disable.isEnabled());
        assertFalse(actions.perform("LeanFT.Disable", context));

        // the hidden item is invoked directly, as the registered action instance
        dialogMessages.clear();
        actions.getAction("LeanFT.Disable").actionPerformed(new AnActionEvent(context, disable));
        assertTrue(service.getPluginPreferences().getDisablePlugin());
        assertTrue(service.getPluginDisabled());
        assertTrue(dialogMessages.isEmpty());

        assertTrue(actions.perform("LeanFT.Enable", context));
        assertFalse(service.getPluginPreferences().getDisablePlugin());
        assertTrue(service.getPluginDisabled());
        assertEquals(ResourceBundle.getBundle("messages").getString("NoValidLicenseLinuxMac"), String.join("", dialogMessages));
        assertTrue(actions.update("LeanFT.Enable", context).isVisible());
    }
}

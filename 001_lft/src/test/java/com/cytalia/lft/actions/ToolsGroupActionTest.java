package com.cytalia.lft.actions;

import com.cytalia.lft.PluginTestBase;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.actionSystem.SimpleDataContext;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;

class ToolsGroupActionTest extends PluginTestBase {
    @Test
    void windowsOnlyToolsAreHiddenAndCannotBeClickedOnLinux() {
        SimpleDataContext context = new SimpleDataContext(project);
        for (String id : new String[]{"LeanFT.Tools", "LeanFT.RuntimeEngineSettings", "LeanFT.PasswordEncoder",
                "LeanFT.OpenApplicationInMobileCenter"}) {
            Presentation presentation = ActionManager.getInstance().update(id, context);
            assertFalse(presentation.isVisible() || presentation.isEnabled(), id);
            assertFalse(ActionManager.getInstance().perform(id, context), id);
        }
    }
}

package com.cytalia.lft.actions;

import com.cytalia.lft.PluginTestBase;
import com.hp.lft.common.ConfigurationService;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.SimpleDataContext;
import com.intellij.openapi.application.ApplicationManager;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ViewLastRunResultsActionTest extends PluginTestBase {
    private static final String ID = "LeanFT.ViewLastRunResults";

    @Test
    void opensOnlyTheReportThisProcessRecordedUntilCleanup() throws Exception {
        SimpleDataContext context = new SimpleDataContext(project);
        ConfigurationService configuration = new ConfigurationService();
        String report = projectDir.resolve("RunResults/runresults.html").toString();
        // No report, or only another process's report: disabled.
        Map<String, Object> user = configuration.readUserConfiguration();
        user.put("LastReportPath_1", report);
        configuration.writeUserConfiguration(user);
        assertFalse(ActionManager.getInstance().update(ID, context).isEnabled());
        assertFalse(ActionManager.getInstance().perform(ID, context));
        // Recorded for this process, as the SDK does at the end of a run: enabled, opens the file URL.
        String key = "LastReportPath_" + ProcessHandle.current().pid();
        user.put(key, report);
        configuration.writeUserConfiguration(user);
        assertTrue(ActionManager.getInstance().update(ID, context).isEnabled());
        assertEquals("file:" + report, HelpCenterActionTest.open(project, ID));
        // The plug-in's cleanup on exit forgets this process's report only.
        ApplicationManager.disposeApplication();
        user = configuration.readUserConfiguration();
        assertFalse(user.containsKey(key));
        assertTrue(user.containsKey("LastReportPath_1"));
        ApplicationManager.startApplication();
        assertFalse(ActionManager.getInstance().update(ID, context).isEnabled());
    }
}

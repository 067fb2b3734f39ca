package com.cytalia.lft.actions;

import com.cytalia.lft.PluginTestBase;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.SimpleDataContext;
import com.intellij.openapi.project.Project;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class HelpCenterActionTest extends PluginTestBase {
    private static final Path OPENED = Paths.get(System.getenv("XDG_OPEN_FILE"));

    @Test
    void helpCenterAndSdkReferenceOpenTheDocsOfTheInstalledMajorMinor() throws Exception {
        assertEquals("http://docs.product.example/en/1.0/HelpCenter/Default.htm", open(project, "LeanFT.HelpCenter"));
        assertEquals("http://docs.product.example/en/1.0/JavaSDKReference/index.html", open(project, "LeanFT.JavaSDKReference"));
    }

    /** Clicks the menu item and gives the URL the default browser was asked to open (via xdg-open). */
    static String open(Project project, String id) throws Exception {
        Files.deleteIfExists(OPENED);
        assertTrue(ActionManager.getInstance().perform(id, new SimpleDataContext(project)));
        for (int i = 0; i < 500 && !Files.exists(OPENED); i++) {
            Thread.sleep(20);
        }
        return Files.readAllLines(OPENED).get(0);
    }
}

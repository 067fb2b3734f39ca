package com.cytalia.lft.actions;

import com.cytalia.lft.PluginTestBase;
import com.cytalia.lft.services.PluginService;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.SimpleDataContext;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.openapi.wm.impl.IdeFrameImpl;
import org.junit.jupiter.api.Test;

import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ObjectIdentificationCenterActionTest extends PluginTestBase {
    private static final Path ARGS = Paths.get(System.getenv("OIC_ARGS_FILE"));

    @Test
    void oicStartsInItsModeOnTheEnginePortWhileTheFrameIsIconified() throws Exception {
        ActionManager actions = ActionManager.getInstance();
        SimpleDataContext context = new SimpleDataContext(project);
        IdeFrameImpl frame = WindowManager.getInstance().getIdeFrame(project);
        // The licence is refused at start (and on every Enable LeanFT): the plug-in stays disabled.
        assertTrue(PluginService.getInstance().getPluginDisabled());
        for (String[] oic : new String[][]{{"LeanFT.ObjectIdentificationCenter", "LeanFT"}, {"LeanFT.OICForSelenium", "Selenium"}}) {
            // update follows the plug-in's state: disabled, so a menu click does nothing.
            assertFalse(actions.update(oic[0], context).isEnabled());
            assertFalse(actions.perform(oic[0], context));
            // The launch as the enabled item runs it; the program blocks writing its arguments to a
            // FIFO until the test reads them, so the frame is seen while the program runs.
            Files.deleteIfExists(ARGS);
            assertEquals(0, new ProcessBuilder("mkfifo", ARGS.toString()).start().waitFor());
            AnAction action = actions.getAction(oic[0]);
            action.actionPerformed(new AnActionEvent(context, action.getTemplatePresentation().clone()));
            assertEquals(Frame.ICONIFIED, frame.getState());
            assertEquals(List.of("--mode=" + oic[1], "--runtimePort=5095"), Files.readAllLines(ARGS));
            Files.delete(ARGS);
            for (int i = 0; i < 500 && frame.getState() != Frame.NORMAL; i++) {
                Thread.sleep(20);
            }
            assertEquals(Frame.NORMAL, frame.getState());
        }
    }
}

package com.cytalia.lft.dialogs;

import com.cytalia.lft.PluginTestBase;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.SimpleDataContext;
import com.intellij.openapi.wm.WindowManager;
import org.junit.jupiter.api.Test;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AboutDialogTest extends PluginTestBase {
    @Test
    void showsNameVersionAndCopyrightAndClosesOnEscapeOrItsButton() throws Exception {
        WindowManager.getInstance().getIdeFrame(project);
        AboutDialog dialog = show();
        // Only labels with non-null text are gathered. The message supplier prints the whole list
        // when an assertion fails.
        List<String> texts = new ArrayList<>();
        for (Component child : dialog.getContentPane().getComponents()) {
            if (child instanceof JLabel && ((JLabel) child).getText() != null) {
                texts.add(((JLabel) child).getText());
            }
        }
        assertTrue(texts.contains("Example Corp Unified Functional Testing Pro (LeanFT)"), texts::toString);
        assertTrue(texts.contains("Version 1.0.100.0"), texts::toString);
        assertTrue(texts.stream().anyMatch(text -> text.contains("\u00a9 Copyright")), texts::toString);
        // Robot sends the key to whichever window has OS focus, which is why show accepts only a
        // focused dialog.
        Robot robot = new Robot();
        robot.keyPress(KeyEvent.VK_ESCAPE);
        robot.keyRelease(KeyEvent.VK_ESCAPE);
        awaitClosed(dialog);

        AboutDialog second = show();
        // Each JButton directly in the content pane is clicked on the event dispatch thread, and
        // invokeAndWait returns only after the click has been handled.
        for (Component child : second.getContentPane().getComponents()) {
            if (child instanceof JButton) {
                SwingUtilities.invokeAndWait(((JButton) child)::doClick);
            }
        }
        awaitClosed(second);
    }

    private AboutDialog show() throws Exception {
        assertTrue(ActionManager.getInstance().perform("LeanFT.About", new SimpleDataContext(project)));
        // Polls up to 500 times, 20 ms apart (about 10 seconds), for a window that is an
        // AboutDialog, showing and focused.
        for (int i = 0; i < 500; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof AboutDialog && window.isShowing() && window.isFocused()) {
                    return (AboutDialog) window;
                }
            }
            Thread.sleep(20);
        }
        // assertNotNull on null always fails, ending the test with this message. The return below
        // only satisfies the compiler.
        assertNotNull(null, "About dialog not shown");
        return null;
    }

    private static void awaitClosed(AboutDialog dialog) throws InterruptedException {
        // Polls up to 250 times, 20 ms apart (about 5 seconds), and stops early once the dialog is
        // no longer displayable. The assertion fails if it still is.
        for (int i = 0; i < 250 && dialog.isDisplayable(); i++) {
            Thread.sleep(20);
        }
        assertFalse(dialog.isDisplayable());
    }
}

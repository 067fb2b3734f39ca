package com.cytalia.lft;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Boots the stand-in platform with the plug-in's own plugin.xml once per JVM (as the IDE does) and
 * opens a fresh project folder for every test. The plug-in's Swing option dialogs are answered by
 * clicking the button named in {@link #dialogAnswer} (or the only one); their messages are kept in {@link #dialogMessages}.
 */
public abstract class PluginTestBase {
    protected static final List<String> dialogMessages = new CopyOnWriteArrayList<>();
    protected static volatile String dialogAnswer = "Cancel";
    private static Timer answerer;

    @TempDir
    protected Path projectDir;
    protected Project project;

    @BeforeAll
    static void startApplication() throws Exception {
        if (answerer == null) {
            answerer = new Timer(100, e -> answerDialogs());
            answerer.start();
        }
        ApplicationManager.startApplication();
    }

    @BeforeEach
    void openProject() throws Exception {
        project = ProjectManager.getInstance().openProject(projectDir.toString());
    }

    @AfterEach
    void closeProject() {
        flush();
        ProjectManager.getInstance().closeProject(project);
    }

    /** Waits until the queued UI work and background tasks are done. */
    protected static void flush() {
        ApplicationManager.getApplication().flush();
    }

    private static void answerDialogs() {
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing()) {
                JOptionPane pane = find((JDialog) window, JOptionPane.class, null);
                AbstractButton button = find((JDialog) window, AbstractButton.class, dialogAnswer);
                if (button == null) {
                    // a message with a single button (OK) is acknowledged
                    button = find((JDialog) window, AbstractButton.class, null);
                }
                if (pane != null && button != null) {
                    dialogMessages.add(String.valueOf(pane.getMessage()));
                    button.doClick();
                }
            }
        }
    }

    private static <T extends Component> T find(Container container, Class<T> type, String text) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

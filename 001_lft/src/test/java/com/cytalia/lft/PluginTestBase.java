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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Boots the stand-in platform with the plug-in's own plugin.xml once per JVM (as the IDE does) and
 * opens a fresh project folder for every test. The plug-in's Swing option dialogs are answered by
 * clicking Cancel (or the only button); their messages are kept in {@link #dialogMessages}.
 */
public abstract class PluginTestBase {
    protected static final List<String> dialogMessages = new CopyOnWriteArrayList<>();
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
                List<JOptionPane> panes = components(window, JOptionPane.class);
                List<AbstractButton> buttons = components(window, AbstractButton.class);
                // Cancel, else the first: a message with a single button (OK) is acknowledged
                AbstractButton button = buttons.stream().filter(b -> "Cancel".equals(b.getText())).findFirst()
                        .orElse(buttons.isEmpty() ? null : buttons.get(0));
                if (!panes.isEmpty() && button != null) {
                    dialogMessages.add(String.valueOf(panes.get(0).getMessage()));
                    button.doClick();
                }
            }
        }
    }

    /** The components of that type inside the container, at any depth. */
    protected static <T> List<T> components(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            } else if (child instanceof Container) {
                found.addAll(components((Container) child, type));
            }
        }
        return found;
    }
}

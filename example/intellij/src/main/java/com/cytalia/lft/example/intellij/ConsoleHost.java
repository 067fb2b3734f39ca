/*
 * Drives the plug-in from a script and logs each step. A Swing timer polls every 100 ms and
 * answers any showing dialog, while IntelliJ's Messages hook prints each message and returns 0.
 * main opens the project and then hands each input line to run, which tokenizes it and dispatches
 * on its first word. Around every command, main takes a snapshot of the project's files and of the
 * live threads. After the command it waits for threads the command started and prints the files
 * that were added or removed. project and base are static fields set in main before the loop, and
 * every helper resolves names against them, so no command can run before the project is open.
 */
package com.cytalia.lft.example.intellij;

import com.cytalia.lft.stubs.jxbrowser.DesignerPage;
import com.hp.lft.common.ConfigurationService;
import com.intellij.ide.actions.CreateFileFromTemplateDialog;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.ide.util.projectWizard.ModuleBuilder;
import com.intellij.ide.util.projectWizard.ModuleWizardStep;
import com.intellij.ide.util.projectWizard.NewModuleWizard;
import com.intellij.ide.util.projectWizard.WizardInputField;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.actionSystem.SimpleDataContext;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.compiler.CompilerManager;
import com.intellij.openapi.editor.colors.EditorColorsManager;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;
import com.intellij.refactoring.move.moveFilesOrDirectories.MoveFilesOrDirectoriesProcessor;
import com.intellij.refactoring.rename.PsiElementRenameHandler;
import com.intellij.ui.components.JBList;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * A console host for the plug-in on the stand-in platform: starts the application, opens the project
 * folder given as argument, runs the commands read from standard input (one a line, see the README)
 * through the plug-in's entry points, prints what each did, and at the end closes the project and
 * disposes the application. The plug-in's dialogs are answered as a person would: read, then Cancel.
 */
public final class ConsoleHost {
    /**
     * A token is either text in single quotes, with the quotes dropped and spaces kept, or a run
     * of non-spaces. For example, new X 'my dir' Y splits into new, X, my dir and Y.
     */
    private static final Pattern TOKEN = Pattern.compile("'([^']*)'|(\\S+)");
    /**
     * Maps the key of a wizard key=value word to the id of one of the wizard's extra input fields.
     */
    private static final Map<String, String> FIELDS = Map.of("package", "IJ_BASE_PACKAGE", "group", "MavenGroupIdField",
            "artifact", "MavenArtifactIdField", "version", "MavenVersionField");
    private static Project project;
    private static Path base;

    public static void main(String[] args) throws Exception {
        // A Swing timer fires on the event dispatch thread, which keeps handling events while a
        // modal dialog is open. Dialogs are therefore answered even while a command waits on one.
        new Timer(100, e -> answerDialogs()).start();
        Messages.setTestDialog(message -> {
            out("message: " + message);
            // Every message shown through IntelliJ's Messages gets index 0 as its answer.
            return 0;
        });
        ApplicationManager.startApplication();
        // The application has to be started before a project can be opened; args[0] is the project
        // folder.
        project = ProjectManager.getInstance().openProject(args[0]);
        base = Paths.get(project.getBasePath());
        System.out.println("opened " + base + ", modules " + Arrays.toString(ModuleManager.getInstance(project).getModules()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Reads until end of input; blank lines and lines starting with # are skipped without
        // output.
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            Set<String> before = files();
            // The threads alive before the command, so that only the ones it started are waited
            // for afterwards.
            Set<Thread> threads = Thread.getAllStackTraces().keySet();
            try {
                run(line);
            } catch (Exception | AssertionError e) {
                out("failed: " + e);
            }
            ApplicationManager.getApplication().flush();
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                // work the command started on threads of its own (a modal dialog waits for its answer)
                if (!threads.contains(thread) && !thread.isDaemon() && !thread.getName().startsWith("AWT-")) {
                    // Waits at most 10 seconds per thread. A thread still running after that is
                    // left alone, and the file changes are printed anyway.
                    thread.join(10_000);
                }
            }
            Set<String> after = files();
            // Both sets are sorted TreeSets, so additions and removals come out in path order.
            after.stream().filter(f -> !before.contains(f)).forEach(f -> out("+ " + f));
            before.stream().filter(f -> !after.contains(f)).forEach(f -> out("- " + f));
        }
        // The project is closed before the application is disposed.
        ProjectManager.getInstance().closeProject(project);
        System.out.println("closed " + base);
        ApplicationManager.disposeApplication();
        System.out.println("application disposed");
        // Ends the JVM even though the timer has started the AWT event thread, which would
        // otherwise keep it alive.
        System.exit(0);
    }

    private static void run(String line) throws Exception {
        List<String> words = new ArrayList<>();
        for (Matcher m = TOKEN.matcher(line); m.find(); ) {
            // Only one group matches at a time, so whichever one is non-null is the token.
            words.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        // The second word, usually a file or action name, or null when the line has a single word.
        String name = words.size() > 1 ? words.get(1) : null;
        switch (words.get(0)) {
            case "wizard" -> wizard(words);
            case "new" -> {
                // For new ACTION DIR NAME, the name the file dialog will receive is set before the
                // action runs.
                CreateFileFromTemplateDialog.setTestName(words.get(3));
                // The data context carries the project and the directory the file is created in.
                SimpleDataContext context = new SimpleDataContext(project, psiManager().findDirectory(file(words.get(2))));
                Presentation p = ActionManager.getInstance().update(name, context);
                // The action is performed only if it is enabled and visible. Not being offered and
                // a failed perform both print the same line.
                if (!p.isEnabled() || !p.isVisible() || !ActionManager.getInstance().perform(name, context)) {
                    out(p.getText() + " is not offered in " + words.get(2));
                }
            }
            case "action" -> {
                SimpleDataContext context = new SimpleDataContext(project);
                Presentation p = ActionManager.getInstance().update(name, context);
                out("enabled " + p.isEnabled() + ", visible " + p.isVisible());
                // Performed whenever enabled, even if hidden; perform's false return is printed as
                // a hidden menu.
                if (p.isEnabled()) {
                    out(ActionManager.getInstance().perform(name, context) ? "performed" : "not performed (its menu is hidden)");
                }
            }
            case "write" -> {
                Path path = path(name);
                VirtualFile file = LocalFileSystem.getInstance().findFileByPath(path.toString());
                // An existing file is reused. Otherwise the missing parent folders are created
                // first, and then the file.
                file = file != null ? file : folder(path.getParent()).createChildData(null, path.getFileName().toString());
                // The content is the rest of the raw line after the name, searched from index 6
                // (past write and its space) so the command word cannot match. A literal \n
                // becomes a newline, so write a.txt x\ny stores x, a newline and y.
                file.setBinaryContent(line.substring(line.indexOf(name, 6) + name.length()).trim().replace("\\n", "\n").getBytes(StandardCharsets.UTF_8));
            }
            case "delete" -> psiManager().findFile(file(name)).delete();
            // The rename's outcome is printed as renamed or refused.
            case "rename" -> out(PsiElementRenameHandler.rename(psiManager().findFile(file(name)), words.get(2)) ? "renamed" : "refused");
            case "move" -> new MoveFilesOrDirectoriesProcessor(project, new PsiElement[]{psiManager().findFile(file(name))},
                    psiManager().findDirectory(file(words.get(2)))).run();
            // Prints whether make ran to the end or a before-task stopped it.
            case "build" -> out(CompilerManager.getInstance(project).make() ? "build done" : "build stopped by a before-task");
            // Prints the file type, then the names of the editors that opening the file produced.
            case "open" -> out(FileTypeManager.getInstance().getFileTypeByFileName(file(name).getName()).getName() + " file, editors "
                    + Arrays.stream(FileEditorManager.getInstance(project).openFile(file(name), true)).map(FileEditor::getName).toList());
            case "save" -> FileDocumentManager.getInstance().saveDocument(FileDocumentManager.getInstance().getDocument(file(name)));
            case "close" -> FileEditorManager.getInstance(project).closeFile(file(name));
            case "page" -> page(words, line);
            case "theme" -> EditorColorsManager.getInstance().setGlobalScheme(name);
            case "testrun" -> {
                // as a finished run of the SDK records its report for this IDE process
                ConfigurationService configuration = new ConfigurationService();
                Map<String, Object> user = configuration.readUserConfiguration();
                // The key includes this process's id, so the report path is recorded for this IDE
                // process only.
                user.put("LastReportPath_" + ProcessHandle.current().pid(), path(name).toString());
                configuration.writeUserConfiguration(user);
            }
            case "cat" -> System.out.println(new String(file(name).contentsToByteArray(), StandardCharsets.UTF_8));
            // Lists every current project file, as the before and after snapshots see them.
            case "tree" -> files().forEach(ConsoleHost::out);
            default -> out("unknown command " + words.get(0));
        }
    }

    /** The New Project (or New Module) wizard: picks the type, ticks and types in its steps, finishes. */
    private static void wizard(List<String> words) throws Exception {
        // The word module anywhere on the line makes it a New Module wizard; otherwise it is New
        // Project, the third argument being true.
        boolean module = words.contains("module");
        // Uses the first module builder registered under the moduleBuilder extension.
        ModuleBuilder builder = PluginManager.getExtensions("moduleBuilder", "builderClass", ModuleBuilder.class).get(0);
        NewModuleWizard wizard = new NewModuleWizard(project, builder, !module);
        ((JBList<?>) wizard.getSteps().get(0).getComponent()).setSelectedIndex(words.get(1).equals("test") ? 1 : 0);
        // The second step holds the option check boxes. Each pair is set to opposite states, so
        // exactly one of JUnit and TestNG ends up ticked, and likewise one of the two frameworks.
        ModuleWizardStep options = wizard.getSteps().get(1);
        click(options.getComponent(), "Create as a Maven project", words.contains("maven"));
        click(options.getComponent(), "TestNG", words.contains("testng"));
        click(options.getComponent(), "JUnit", !words.contains("testng"));
        click(options.getComponent(), "Selenium", words.contains("selenium"));
        click(options.getComponent(), "LeanFT", !words.contains("selenium"));
        // The default name is module for a module and the project folder's name for a project; a
        // name=... word replaces it.
        String name = module ? "module" : base.getFileName().toString();
        for (String word : words) {
            // Splits at the first = only, so a value may itself contain =.
            String[] pair = word.split("=", 2);
            for (WizardInputField field : wizard.getAdditionalFields()) {
                // A word without = or with an unmapped key matches no field, because FIELDS.get
                // then returns null.
                if (pair.length == 2 && field.getId().equals(FIELDS.get(pair[0]))) {
                    ((JTextField) field.getComponent()).setText(pair[1]);
                }
            }
            name = pair[0].equals("name") ? pair[1] : name;
        }
        // A module goes into a subfolder of base named after it, while a project fills base
        // itself.
        Module created = wizard.finish(name, module ? base.resolve(name).toString() : base.toString());
        // The module file's path is printed relative to the project folder.
        out("created module " + created.getName() + " at " + base.relativize(Paths.get(created.getModuleFilePath())));
    }

    /** page FILE edit JSON | call CALLBACK [ARGS...] | show: acts in the designer page of an open .tsrx. */
    private static void page(List<String> words, String line) {
        DesignerPage page = null;
        for (FileEditor editor : FileEditorManager.getInstance(project).getEditors(file(words.get(1)))) {
            // Among the file's editors, the first one with a designer page is kept.
            page = page != null ? page : DesignerPage.of(editor.getComponent());
        }
        if (page == null) {
            out("no designer page open for " + words.get(1));
        } else if (words.get(2).equals("edit")) {
            // The JSON is everything after " edit " (6 characters) in the raw line, so its spaces
            // and quotes survive tokenizing.
            page.edit(line.substring(line.indexOf(" edit ") + 6).trim());
        } else if (words.get(2).equals("call")) {
            Object[] args = words.subList(4, words.size()).stream()
                    .map(a -> a.equals("true") || a.equals("false") ? (Object) Boolean.valueOf(a) : a).toArray();
            out("= " + page.call(words.get(3), args));
        } else {
            // show prints the page's model, class name, theme, changed flag, error and the calls
            // it has recorded.
            out("model " + page.getModel() + "\n  class " + page.getClassName() + ", theme " + page.getTheme()
                    + ", changed " + page.hasDataChanged() + ", error " + page.getErrorMessage() + "\n  calls " + page.getCalls());
        }
    }

    private static void click(Component component, String text, boolean selected) {
        // Searches depth first for buttons whose text matches exactly, and handles every match,
        // not just the first.
        if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())) {
            // Clicks only when the state differs, so asking for the current state does nothing and
            // a repeat call is harmless.
            if (((AbstractButton) component).isSelected() != selected) {
                ((AbstractButton) component).doClick();
            }
        } else if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                click(child, text, selected);
            }
        }
    }

    /** A person answering the plug-in's dialogs: reads them and clicks Cancel (or the last button). */
    private static void answerDialogs() {
        // Checked on every timer tick; each showing JDialog is logged and answered in the same
        // pass.
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing()) {
                List<AbstractButton> buttons = new ArrayList<>();
                List<String> texts = new ArrayList<>();
                collect(window, buttons, texts);
                out("dialog: " + String.join(" | ", texts));
                if (!buttons.isEmpty()) {
                    // Clicks the button labelled Cancel if there is one, otherwise the last button
                    // found in component order.
                    buttons.stream().filter(b -> "Cancel".equals(b.getText())).findFirst().orElse(buttons.get(buttons.size() - 1)).doClick();
                }
            }
        }
    }

    /** The dialog's buttons and texts (an option pane's message once, not the labels showing it). */
    private static void collect(Component component, List<AbstractButton> buttons, List<String> texts) {
        if (component instanceof JOptionPane) {
            // An option pane's message is added once.
            texts.add(String.valueOf(((JOptionPane) component).getMessage()));
            // From here on the pane's own labels go into a throwaway list, so the message is not
            // logged twice. The list is local, so sibling components keep using the caller's list.
            texts = new ArrayList<>();
        } else if (component instanceof JLabel && ((JLabel) component).getText() != null && !((JLabel) component).getText().isEmpty()) {
            // Labels with null or empty text are skipped.
            texts.add(((JLabel) component).getText());
        } else if (component instanceof AbstractButton) {
            buttons.add((AbstractButton) component);
        }
        // Buttons are Containers as well, so the search also looks inside them.
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                collect(child, buttons, texts);
            }
        }
    }

    private static void out(String text) {
        System.out.println("  " + text);
    }

    private static PsiManager psiManager() {
        return PsiManager.getInstance(project);
    }

    private static Path path(String name) {
        // The name is resolved against the project folder with . and .. segments removed, so
        // src/../a.txt becomes base/a.txt.
        return base.resolve(name).normalize();
    }

    private static VirtualFile file(String name) {
        VirtualFile file = LocalFileSystem.getInstance().findFileByPath(path(name).toString());
        if (file == null) {
            // The exception names the missing file; main's loop catches it and prints it as a
            // failed command.
            throw new IllegalArgumentException("no file " + name);
        }
        return file;
    }

    private static VirtualFile folder(Path path) throws IOException {
        VirtualFile folder = LocalFileSystem.getInstance().findFileByPath(path.toString());
        // Recurses up to the nearest existing ancestor, then creates the missing folders from the
        // top down.
        return folder != null ? folder : folder(path.getParent()).createChildDirectory(null, path.getFileName().toString());
    }

    /** The project's files, relative to its folder (the .idea settings left out). */
    private static Set<String> files() throws IOException {
        try (Stream<Path> walk = Files.walk(base)) {
            // Separators become / on every system, so the listing reads the same everywhere; .idea
            // is left out and the paths are sorted.
            return walk.filter(Files::isRegularFile).map(p -> base.relativize(p).toString().replace(File.separatorChar, '/'))
                    .filter(p -> !p.startsWith(".idea/")).collect(Collectors.toCollection(TreeSet::new));
        }
    }
}

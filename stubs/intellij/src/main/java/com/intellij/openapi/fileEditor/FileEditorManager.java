// Stand-in for the IntelliJ platform's FileEditorManager: the editor tabs of a project. Opening a
// file asks the registered file editor providers (plugin.xml fileEditorProvider) and adds the
// default text editor after theirs (their one policy); the first tab is selected. A text editor that is left
// (another file or tab chosen, or its file closed) loses focus; closing a file publishes
// beforeFileClosed first. The project's closing closes its files.
package com.intellij.openapi.fileEditor;

import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.EditorFactory;
import com.intellij.openapi.editor.ex.EditorEventMulticasterEx;
import com.intellij.openapi.fileEditor.impl.TextEditorImpl;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FileEditorManager {
    private static final Map<Project, FileEditorManager> instances = new IdentityHashMap<>();

    private final Project project;
    private final Map<VirtualFile, List<FileEditor>> openEditors = new LinkedHashMap<>();
    private final Map<VirtualFile, FileEditor> selectedEditors = new LinkedHashMap<>();
    private final Map<FileEditor, FileEditorProvider> providers = new IdentityHashMap<>();
    private TextEditor focusedTextEditor;

    private FileEditorManager(Project project) {
        this.project = project;
    }

    public static FileEditorManager getInstance(Project project) {
        synchronized (instances) {
            return instances.computeIfAbsent(project, p -> {
                FileEditorManager created = new FileEditorManager(p);
                Disposer.register(p, () -> {
                    created.closeAll();
                    synchronized (instances) {
                        // Only the Before topic's events are published by this stub; the IntelliJ
                        // platform also publishes fileOpened and fileClosed on
                        // FileEditorManagerListener.FILE_EDITOR_MANAGER.
                        instances.remove(p);
                    }
                });
                return created;
            });
        }
    }

    public FileEditor[] openFile(VirtualFile file, boolean focusEditor) {
        // as in the IDE, editors are created on the UI thread
        Ref<FileEditor[]> opened = new Ref<>();
        ApplicationManager.getApplication().invokeAndWait(() -> opened.set(openFileOnUiThread(file, focusEditor)));
        return opened.get();
    }

    private synchronized FileEditor[] openFileOnUiThread(VirtualFile file, boolean focusEditor) {
        List<FileEditor> editors = openEditors.get(file);
        if (editors == null) {
            project.getMessageBus().syncPublisher(FileEditorManagerListener.Before.FILE_EDITOR_MANAGER).beforeFileOpened(this, file);
            // The one policy a provider can give places its editor before the text editor.
            editors = new ArrayList<>();
            for (FileEditorProvider provider : PluginManager.getExtensions("fileEditorProvider", "implementation", FileEditorProvider.class)) {
                if (provider.accept(project, file)) {
                    FileEditor editor = provider.createEditor(project, file);
                    providers.put(editor, provider);
                    editors.add(editor);
                }
            }
            // Every file gets the text editor here, binary ones included; in the IntelliJ platform
            // the default text editor is offered only for files it accepts as text, not for binary
            // or too large ones.
            editors.add(new TextEditorImpl(file));
            openEditors.put(file, editors);
            selectedEditors.put(file, editors.get(0));
        }
        select(file, selectedEditors.get(file), focusEditor);
        return editors.toArray(new FileEditor[0]);
    }

    private void select(VirtualFile file, FileEditor editor, boolean focus) {
        FileEditor old = selectedEditors.put(file, editor);
        if (old != editor) {
            old.deselectNotify();
        }
        if (focus) {
            EditorEventMulticasterEx multicaster = (EditorEventMulticasterEx) EditorFactory.getInstance().getEventMulticaster();
            TextEditor textEditor = editor instanceof TextEditor ? (TextEditor) editor : null;
            if (focusedTextEditor != null && focusedTextEditor != textEditor) {
                multicaster.fireFocusLost(focusedTextEditor.getEditor());
            }
            if (textEditor != null && focusedTextEditor != textEditor) {
                multicaster.fireFocusGained(textEditor.getEditor());
            }
            focusedTextEditor = textEditor;
        }
        editor.selectNotify();
    }

    public synchronized FileEditor getSelectedEditor(VirtualFile file) {
        return selectedEditors.get(file);
    }

    public synchronized FileEditor[] getEditors(VirtualFile file) {
        return openEditors.getOrDefault(file, List.of()).toArray(new FileEditor[0]);
    }

    public synchronized VirtualFile[] getOpenFiles() {
        return openEditors.keySet().toArray(new VirtualFile[0]);
    }

    public void closeFile(VirtualFile file) {
        synchronized (this) {
            if (!openEditors.containsKey(file)) {
                return;
            }
        }
        project.getMessageBus().syncPublisher(FileEditorManagerListener.Before.FILE_EDITOR_MANAGER).beforeFileClosed(this, file);
        List<FileEditor> editors;
        synchronized (this) {
            editors = openEditors.remove(file);
            selectedEditors.remove(file);
            if (focusedTextEditor != null && editors.contains(focusedTextEditor)) {
                ((EditorEventMulticasterEx) EditorFactory.getInstance().getEventMulticaster()).fireFocusLost(focusedTextEditor.getEditor());
                focusedTextEditor = null;
            }
        }
        for (FileEditor editor : editors) {
            FileEditorProvider provider = providers.remove(editor);
            if (provider != null) {
                provider.disposeEditor(editor);
            } else {
                Disposer.dispose(editor);
            }
        }
    }

    private void closeAll() {
        for (VirtualFile file : getOpenFiles()) {
            closeFile(file);
        }
    }
}

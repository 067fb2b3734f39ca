// Stand-in for the IntelliJ platform's FileEditorProvider: the extension (fileEditorProvider in
// plugin.xml) that offers an editor for the files it accepts.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.vfs.VirtualFile;

public interface FileEditorProvider {
    boolean accept(Project project, VirtualFile file);

    FileEditor createEditor(Project project, VirtualFile file);

    default void disposeEditor(FileEditor editor) {
        Disposer.dispose(editor);
    }

    String getEditorTypeId();

    FileEditorPolicy getPolicy();
}

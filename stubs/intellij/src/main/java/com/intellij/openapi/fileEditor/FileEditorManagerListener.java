// Stand-in for the IntelliJ platform's FileEditorManagerListener: events of opening and closing
// files in editors; Before is published on the project's bus before a file closes.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.messages.Topic;

public interface FileEditorManagerListener {

    interface Before {
        Topic<Before> FILE_EDITOR_MANAGER = Topic.create("file editor before events", Before.class);

        void beforeFileOpened(FileEditorManager source, VirtualFile file);

        void beforeFileClosed(FileEditorManager source, VirtualFile file);

        class Adapter implements Before {
            @Override
            public void beforeFileOpened(FileEditorManager source, VirtualFile file) {
            }

            @Override
            public void beforeFileClosed(FileEditorManager source, VirtualFile file) {
            }
        }
    }
}

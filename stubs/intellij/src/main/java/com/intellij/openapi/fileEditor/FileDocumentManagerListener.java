// Stand-in for the IntelliJ platform's FileDocumentManagerListener: told when documents are saved
// or reloaded from their files.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.vfs.VirtualFile;

public interface FileDocumentManagerListener {
    default void beforeDocumentSaving(Document document) {
    }

    default void fileContentReloaded(VirtualFile file, Document document) {
    }
}

// Stand-in for the IntelliJ platform's TextEditor: the default editor tab, a text editor over the file's document.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Editor;

public interface TextEditor extends FileEditor {
    Editor getEditor();
}

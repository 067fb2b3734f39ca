// Stand-in for the IntelliJ platform's text editor: the default editor tab of a file, showing its document's text.
package com.intellij.openapi.fileEditor.impl;

import com.intellij.codeHighlighting.BackgroundEditorHighlighter;
import com.intellij.ide.structureView.StructureViewBuilder;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.fileEditor.FileEditorLocation;
import com.intellij.openapi.fileEditor.FileEditorState;
import com.intellij.openapi.fileEditor.FileEditorStateLevel;
import com.intellij.openapi.fileEditor.TextEditor;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;

import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JTextArea;

/**
 * The tab is its own Editor here, so getEditor returns this; in the IntelliJ platform the text
 * editor wraps a separate Editor object.
 */
public class TextEditorImpl implements TextEditor, Editor {
    private final VirtualFile file;
    private final JTextArea textArea = new JTextArea();

    public TextEditorImpl(VirtualFile file) {
        this.file = file;
        selectNotify();
    }

    @Override public Editor getEditor() { return this; }
    @Override public Document getDocument() { return FileDocumentManager.getInstance().getDocument(file); }
    @Override public JComponent getComponent() { return textArea; }
    @Override public JComponent getPreferredFocusedComponent() { return textArea; }
    @Override public String getName() { return "Text"; }
    @Override public FileEditorState getState(FileEditorStateLevel level) { return FileEditorState.INSTANCE; }
    @Override public void setState(FileEditorState state) { }
    /**
     * Always false here, where the IntelliJ platform reports whether the document has unsaved
     * changes.
     */
    @Override public boolean isModified() { return false; }
    @Override public boolean isValid() { return file.isValid(); }
    @Override public void selectNotify() { textArea.setText(getDocument().getText()); }
    @Override public void deselectNotify() { }
    @Override public void addPropertyChangeListener(PropertyChangeListener listener) { }
    @Override public void removePropertyChangeListener(PropertyChangeListener listener) { }
    @Override public BackgroundEditorHighlighter getBackgroundHighlighter() { return null; }
    @Override public FileEditorLocation getCurrentLocation() { return null; }
    @Override public StructureViewBuilder getStructureViewBuilder() { return null; }
    @Override public <T> T getUserData(Key<T> key) { return null; }
    @Override public <T> void putUserData(Key<T> key, T value) { }
    @Override public void dispose() { }
}

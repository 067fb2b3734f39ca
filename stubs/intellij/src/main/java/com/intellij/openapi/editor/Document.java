// Stand-in for the IntelliJ platform's Document: the editable text of a file, kept in memory until saved.
package com.intellij.openapi.editor;

public class Document {
    private String text;
    private boolean modified;

    public Document(String text) {
        this.text = text;
    }

    public synchronized String getText() {
        return text;
    }

    public synchronized void setText(CharSequence text) {
        this.text = text.toString();
        modified = true;
    }

    /** Whether the text has changed since it was loaded or saved. */
    public synchronized boolean isModified() {
        return modified;
    }

    /** Used by FileDocumentManager when the text is loaded from or written to the file. */
    public synchronized void setSavedText(String text) {
        this.text = text;
        modified = false;
    }
}

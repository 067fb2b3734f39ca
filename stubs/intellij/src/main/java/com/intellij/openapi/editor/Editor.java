// Stand-in for the IntelliJ platform's Editor: a text editor over a document.
package com.intellij.openapi.editor;

public interface Editor {
    Document getDocument();
}

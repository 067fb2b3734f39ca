// Stand-in for the IntelliJ platform's BackgroundEditorHighlighter: highlighting run in the background for an editor.
package com.intellij.codeHighlighting;

public interface BackgroundEditorHighlighter {
}

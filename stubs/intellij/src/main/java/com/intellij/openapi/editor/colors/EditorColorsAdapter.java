// Stand-in for the IntelliJ platform's EditorColorsAdapter: an EditorColorsListener doing nothing.
package com.intellij.openapi.editor.colors;

public class EditorColorsAdapter implements EditorColorsListener {
    @Override
    public void globalSchemeChange(EditorColorsScheme scheme) {
    }
}

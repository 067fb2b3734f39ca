// Stand-in for the IntelliJ platform's EditorColorsScheme: an editor colour scheme, by name.
package com.intellij.openapi.editor.colors;

public interface EditorColorsScheme {
    String getName();
}

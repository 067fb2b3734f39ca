// Stand-in for the IntelliJ platform's JBColor: a colour with a light-theme and a dark-theme value;
// the dark one is used while the global editor scheme is Darcula.
package com.intellij.ui;

import com.intellij.openapi.editor.colors.EditorColorsManager;

import java.awt.Color;

public class JBColor extends Color {
    private final Color dark;

    public JBColor(Color regular, Color dark) {
        super(regular.getRGB(), true);
        this.dark = dark;
    }

    @Override
    public int getRGB() {
        return EditorColorsManager.getInstance().getGlobalScheme().getName().contains("Darcula") ? dark.getRGB() : super.getRGB();
    }
}

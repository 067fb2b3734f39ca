// Stand-in for the IntelliJ platform's Gray: shades of grey by level.
package com.intellij.ui;

import java.awt.Color;

public class Gray extends Color {
    public static final Gray _0 = new Gray(0);
    public static final Gray _68 = new Gray(68);
    public static final Gray _187 = new Gray(187);
    public static final Gray _255 = new Gray(255);

    private Gray(int level) {
        super(level, level, level);
    }
}

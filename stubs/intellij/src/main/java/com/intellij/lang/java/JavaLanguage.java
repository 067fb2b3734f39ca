// Stand-in for the IntelliJ platform's JavaLanguage: the Java language.
package com.intellij.lang.java;

import com.intellij.lang.Language;

public class JavaLanguage extends Language {
    public static final JavaLanguage INSTANCE = new JavaLanguage();

    private JavaLanguage() {
        super("Java");
    }
}

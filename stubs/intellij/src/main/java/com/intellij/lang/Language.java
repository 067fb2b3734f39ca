// Stand-in for the IntelliJ platform's Language: a language known to the IDE, by its display name.
package com.intellij.lang;

public abstract class Language {
    private final String displayName;

    protected Language(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}

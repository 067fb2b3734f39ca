// Stand-in for the IntelliJ platform's RefactoringBundle: the refactoring messages, by key.
package com.intellij.refactoring;

import java.text.MessageFormat;
import java.util.Map;

/**
 * Only three messages, unlike the platform bundle; other keys return unchanged.
 */
public class RefactoringBundle {
    private static final Map<String, String> MESSAGES = Map.of(
            "progress.text", "Looking for usages",
            "error.title", "Cannot perform refactoring",
            "unsupported.refs.found", "Unsupported references found in {0} files");

    public static String message(String key, Object... params) {
        String pattern = MESSAGES.get(key);
        return pattern == null ? key : MessageFormat.format(pattern, params);
    }
}

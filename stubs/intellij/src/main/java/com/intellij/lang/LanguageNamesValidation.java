// Stand-in for the IntelliJ platform's LanguageNamesValidation: the names validator of a language
// (Java here: a Java identifier that is no keyword or literal).
package com.intellij.lang;

import com.intellij.lang.refactoring.NamesValidator;
import com.intellij.openapi.project.Project;

import javax.lang.model.SourceVersion;

public class LanguageNamesValidation {
    public static final LanguageNamesValidation INSTANCE = new LanguageNamesValidation();

    private static final NamesValidator JAVA = new NamesValidator() {
        @Override
        public boolean isIdentifier(String name, Project project) {
            return name != null && SourceVersion.isIdentifier(name) && !SourceVersion.isKeyword(name);
        }
    };

    public NamesValidator forLanguage(Language language) {
        return JAVA;
    }
}

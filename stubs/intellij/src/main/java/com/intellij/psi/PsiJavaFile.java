// Stand-in for the IntelliJ platform's PsiJavaFile: a .java file whose top-level classes are read
// from its source text.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Classes are found by a regular expression over the text with comments, literals and braced
 * bodies blanked, not by parsing as in the platform; as there, only top-level classes appear.
 */
public class PsiJavaFile extends PsiFile {
    private static final Pattern TYPE = Pattern.compile("\\b(?:class|interface|enum|record)\\s+([\\p{L}_$][\\p{L}\\p{N}_$]*)");

    PsiJavaFile(PsiManager manager, VirtualFile file) {
        super(manager, file);
    }

    public PsiClass[] getClasses() {
        List<PsiClass> classes = new ArrayList<>();
        Matcher matcher = TYPE.matcher(topLevelCode(getText()));
        while (matcher.find()) {
            classes.add(new PsiClass(this, matcher.group(1)));
        }
        return classes.toArray(new PsiClass[0]);
    }

    /** The source with comments, literals and everything inside braces blanked out. */
    private static String topLevelCode(String text) {
        StringBuilder code = new StringBuilder(text.length());
        int depth = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '/' && i + 1 < text.length() && (text.charAt(i + 1) == '/' || text.charAt(i + 1) == '*')) {
                int end = text.charAt(i + 1) == '/' ? text.indexOf('\n', i) : text.indexOf("*/", i + 2) + 1;
                i = end <= 0 ? text.length() : end;
                code.append(' ');
            } else if (c == '"' || c == '\'') {
                int j = i + 1;
                while (j < text.length() && text.charAt(j) != c) {
                    j += text.charAt(j) == '\\' ? 2 : 1;
                }
                i = j;
                code.append(' ');
            } else {
                if (c == '}') {
                    depth--;
                }
                code.append(depth == 0 ? c : ' ');
                if (c == '{') {
                    depth++;
                }
            }
        }
        return code.toString();
    }
}

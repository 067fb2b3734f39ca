// Stand-in for the IntelliJ platform's BaseRefactoringProcessor: a refactoring that finds its usages,
// then changes the code. The stand-in's refactorings work on the text of the project's Java files,
// through their documents, by name at word boundaries.
package com.intellij.refactoring;

import com.intellij.lang.Language;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.usageView.UsageInfo;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public abstract class BaseRefactoringProcessor {
    private static final Pattern PACKAGE = Pattern.compile("^\\s*package\\s+([\\w.]+)\\s*;", Pattern.MULTILINE);
    protected final Project myProject;

    protected BaseRefactoringProcessor(Project project) {
        myProject = project;
    }

    protected abstract UsageInfo[] findUsages();

    protected abstract void performRefactoring(UsageInfo[] usages);

    /** Changes the code for the usages found, in a write action. */
    protected void execute(UsageInfo[] usages) {
        ApplicationManager.getApplication().runWriteAction(() -> performRefactoring(usages == null ? new UsageInfo[0] : usages));
    }

    /** Finds the usages and refactors, as the IDE does once the user confirms. */
    public void run() {
        execute(findUsages());
    }

    /** Every .java file under the project's folder. */
    protected List<PsiFile> findJavaFiles() {
        try (Stream<Path> paths = Files.walk(Paths.get(myProject.getBasePath()))) {
            return paths.filter(p -> p.toString().endsWith(".java") && Files.isRegularFile(p))
                    .map(p -> PsiManager.getInstance(myProject).findFile(LocalFileSystem.getInstance().findFileByPath(p.toString())))
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    protected static void setText(PsiFile file, String text) {
        Document document = FileDocumentManager.getInstance().getDocument(file.getVirtualFile());
        if (!document.getText().equals(text)) {
            document.setText(text);
            FileDocumentManager.getInstance().saveDocument(document);
        }
    }

    /** The package a Java source declares ("" for the default package). */
    protected static String getPackageName(String text) {
        Matcher matcher = PACKAGE.matcher(text);
        return matcher.find() ? matcher.group(1) : "";
    }

    protected static Pattern word(String name) {
        return Pattern.compile("(?<![\\w$])" + Pattern.quote(name) + "(?![\\w$])");
    }

    public static class UnknownReferenceTypeException extends RuntimeException {
        private final Language elementLanguage;

        public UnknownReferenceTypeException(Language elementLanguage) {
            this.elementLanguage = elementLanguage;
        }

        public Language getElementLanguage() {
            return elementLanguage;
        }
    }
}

// Stand-in for the IntelliJ platform's MoveClassesOrPackagesProcessor: moves Java classes to another
// package for real: the file goes to the destination directory, its package statement changes, and
// the project's Java files that use the class get the new qualified name (imports included) or,
// when they used it from its old package without an import, an import of it.
package com.intellij.refactoring.move.moveClassesOrPackages;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.refactoring.BaseRefactoringProcessor;
import com.intellij.refactoring.MoveDestination;
import com.intellij.refactoring.move.MoveCallback;
import com.intellij.usageView.UsageInfo;
import com.intellij.util.IncorrectOperationException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoveClassesOrPackagesProcessor extends BaseRefactoringProcessor {
    private static final Pattern PACKAGE_STATEMENT = Pattern.compile("^(\\s*)package\\s+[\\w.]+\\s*;[ \\t]*\\r?\\n?", Pattern.MULTILINE);
    private final PsiElement[] elements;
    private final MoveDestination destination;
    private final MoveCallback moveCallback;

    /**
     * searchInComments and searchInNonJavaFiles are ignored, whereas the platform's processor uses
     * them to also update occurrences in comments, strings and non-Java files.
     */
    public MoveClassesOrPackagesProcessor(Project project, PsiElement[] elements, MoveDestination moveDestination, boolean searchInComments, boolean searchInNonJavaFiles, MoveCallback moveCallback) {
        super(project);
        this.elements = elements;
        this.destination = moveDestination;
        this.moveCallback = moveCallback;
    }

    private static String qualify(String packageName, String name) {
        return packageName.isEmpty() ? name : packageName + "." + name;
    }

    @Override
    protected UsageInfo[] findUsages() {
        List<UsageInfo> usages = new ArrayList<>();
        for (PsiFile file : findJavaFiles()) {
            String text = file.getText();
            for (PsiElement element : elements) {
                // Each element is cast to PsiClass, so only classes can be moved, though the
                // platform's processor also moves packages.
                PsiClass psiClass = (PsiClass) element;
                PsiFile own = psiClass.getContainingFile();
                String oldPackage = getPackageName(own.getText());
                boolean samePackage = getPackageName(text).equals(oldPackage);
                if (!file.getVirtualFile().getPath().equals(own.getVirtualFile().getPath())
                        && (samePackage ? word(psiClass.getName()) : word(qualify(oldPackage, psiClass.getName()))).matcher(text).find()) {
                    usages.add(new UsageInfo(file));
                    break;
                }
            }
        }
        return usages.toArray(new UsageInfo[0]);
    }

    @Override
    protected void performRefactoring(UsageInfo[] usages) {
        String newPackage = destination.getTargetPackage().getQualifiedName();
        for (PsiElement element : elements) {
            PsiClass psiClass = (PsiClass) element;
            PsiFile file = psiClass.getContainingFile();
            String text = file.getText();
            String oldPackage = getPackageName(text);
            String oldName = qualify(oldPackage, psiClass.getName());
            String newName = qualify(newPackage, psiClass.getName());
            for (UsageInfo usage : usages) {
                PsiFile user = (PsiFile) usage.getElement();
                String userText = user.getText();
                String userPackage = getPackageName(userText);
                if (!oldPackage.isEmpty()) {
                    // Names are replaced as text, matching the old qualified name at word
                    // boundaries, not through resolved references as the platform does.
                    userText = word(oldName).matcher(userText).replaceAll(Matcher.quoteReplacement(newName));
                }
                if (userPackage.equals(oldPackage) && !userPackage.equals(newPackage) && !newPackage.isEmpty()
                        && word(psiClass.getName()).matcher(userText).find() && !userText.contains("import " + newName + ";")) {
                    userText = addImport(userText, newName);
                }
                setText(user, userText);
            }
            Matcher statement = PACKAGE_STATEMENT.matcher(text);
            String declaration = newPackage.isEmpty() ? "" : "package " + newPackage + ";\n";
            text = statement.find() ? statement.replaceFirst(Matcher.quoteReplacement(statement.group(1) + declaration)) : declaration + text;
            setText(file, text);
            if (!file.getVirtualFile().getParent().getPath().equals(destination.getTargetDirectory().getVirtualFile().getPath())) {
                try {
                    file.getVirtualFile().move(this, destination.getTargetDirectory().getVirtualFile());
                } catch (IOException e) {
                    throw new IncorrectOperationException(e.getMessage());
                }
            }
        }
        if (moveCallback != null) {
            moveCallback.refactoringCompleted();
        }
    }

    private static String addImport(String text, String qualifiedName) {
        Matcher statement = PACKAGE_STATEMENT.matcher(text);
        int at = statement.find() ? statement.end() : 0;
        return text.substring(0, at) + "\nimport " + qualifiedName + ";\n" + text.substring(at);
    }
}

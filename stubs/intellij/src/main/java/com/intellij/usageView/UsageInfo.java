// Stand-in for the IntelliJ platform's UsageInfo: one place found to use the element being refactored
// (here: a Java file that names it).
package com.intellij.usageView;

import com.intellij.psi.PsiElement;

public class UsageInfo {
    private final PsiElement element;

    public UsageInfo(PsiElement element) {
        this.element = element;
    }

    public PsiElement getElement() {
        return element;
    }
}

// Stand-in for the IntelliJ platform's AnAction: a menu item with its template presentation.
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;

public abstract class AnAction {
    private final Presentation templatePresentation;

    protected AnAction() {
        this(null, null, null);
    }

    protected AnAction(String text, String description, Icon icon) {
        templatePresentation = new Presentation(text, description, icon);
    }

    public final Presentation getTemplatePresentation() {
        return templatePresentation;
    }

    public void update(AnActionEvent e) {
    }

    public abstract void actionPerformed(AnActionEvent e);
}

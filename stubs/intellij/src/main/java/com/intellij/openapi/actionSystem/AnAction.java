// Stand-in for the IntelliJ platform's AnAction: a menu item with its template presentation.
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;

public abstract class AnAction {
    private final Presentation templatePresentation = new Presentation();

    protected AnAction() {
    }

    /** Nothing here shows a description or an icon: the text alone is kept. */
    protected AnAction(String text, String description, Icon icon) {
        templatePresentation.setText(text);
    }

    public final Presentation getTemplatePresentation() {
        return templatePresentation;
    }

    public void update(AnActionEvent e) {
    }

    public abstract void actionPerformed(AnActionEvent e);
}

// Stand-in for the IntelliJ platform's DefaultActionGroup: a menu group (the actions in it name it as their parent).
package com.intellij.openapi.actionSystem;

public class DefaultActionGroup extends AnAction {
    @Override
    public void actionPerformed(AnActionEvent e) {
    }
}

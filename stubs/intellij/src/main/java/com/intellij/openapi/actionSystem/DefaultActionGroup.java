// Stand-in for the IntelliJ platform's DefaultActionGroup: a menu group holding actions.
package com.intellij.openapi.actionSystem;

import java.util.ArrayList;
import java.util.List;

public class DefaultActionGroup extends AnAction {
    private final List<AnAction> children = new ArrayList<>();
    private boolean popup;

    public DefaultActionGroup() {
        super();
    }

    public void add(AnAction action) {
        children.add(action);
    }

    public void addFirst(AnAction action) {
        children.add(0, action);
    }

    public AnAction[] getChildren() {
        return children.toArray(new AnAction[0]);
    }

    public boolean isPopup() { return popup; }
    public void setPopup(boolean popup) { this.popup = popup; }

    @Override
    public void actionPerformed(AnActionEvent e) {
    }
}

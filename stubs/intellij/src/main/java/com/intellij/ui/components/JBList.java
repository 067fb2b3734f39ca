// Stand-in for the IntelliJ platform's JBList: a Swing list.
package com.intellij.ui.components;

import javax.swing.JList;

public class JBList<E> extends JList<E> {
    @SafeVarargs
    public JBList(E... items) {
        super(items);
    }
}

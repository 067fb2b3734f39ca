// Stand-in for the IntelliJ platform's EditorFactory: gives the multicaster of all text editors' events.
package com.intellij.openapi.editor;

import com.intellij.openapi.editor.event.EditorEventMulticaster;
import com.intellij.openapi.editor.ex.EditorEventMulticasterEx;

public class EditorFactory {
    private static final EditorFactory INSTANCE = new EditorFactory();
    private final EditorEventMulticasterEx multicaster = new EditorEventMulticasterEx();

    public static EditorFactory getInstance() {
        return INSTANCE;
    }

    public EditorEventMulticaster getEventMulticaster() {
        return multicaster;
    }
}

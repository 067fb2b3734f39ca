// Stand-in for the IntelliJ platform's EditorEventMulticaster: listeners of all text editors' events.
package com.intellij.openapi.editor.event;

public interface EditorEventMulticaster {
}

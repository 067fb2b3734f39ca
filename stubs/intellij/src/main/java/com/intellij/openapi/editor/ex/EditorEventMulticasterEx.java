// Stand-in for the IntelliJ platform's EditorEventMulticasterEx: tells the focus listeners of all
// text editors when one gains or loses focus (the file editor manager reports it).
package com.intellij.openapi.editor.ex;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.event.EditorEventMulticaster;
import com.intellij.openapi.util.Disposer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EditorEventMulticasterEx implements EditorEventMulticaster {
    private final List<FocusChangeListener> focusListeners = new CopyOnWriteArrayList<>();

    /** The spelling is the platform's own; the listener is removed when the disposable is disposed. */
    public void addFocusChangeListner(FocusChangeListener listener, Disposable parentDisposable) {
        focusListeners.add(listener);
        Disposer.register(parentDisposable, () -> focusListeners.remove(listener));
    }

    public void fireFocusGained(Editor editor) {
        for (FocusChangeListener listener : focusListeners) {
            listener.focusGained(editor);
        }
    }

    public void fireFocusLost(Editor editor) {
        for (FocusChangeListener listener : focusListeners) {
            listener.focusLost(editor);
        }
    }
}

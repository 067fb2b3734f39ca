// Stand-in for the IntelliJ platform's EditorColorsManager: the global editor colour scheme
// ("Default" at start); the host changes it with setGlobalScheme, which tells the listeners.
package com.intellij.openapi.editor.colors;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EditorColorsManager {
    private static final EditorColorsManager INSTANCE = new EditorColorsManager();
    private final List<EditorColorsListener> listeners = new CopyOnWriteArrayList<>();
    private volatile EditorColorsScheme globalScheme = () -> "Default";

    public static EditorColorsManager getInstance() {
        return INSTANCE;
    }

    public EditorColorsScheme getGlobalScheme() {
        return globalScheme;
    }

    public void setGlobalScheme(String schemeName) {
        EditorColorsScheme scheme = () -> schemeName;
        globalScheme = scheme;
        for (EditorColorsListener listener : listeners) {
            listener.globalSchemeChange(scheme);
        }
    }

    /** The listener is removed when the disposable is disposed. */
    public void addEditorColorsListener(EditorColorsListener listener, Disposable disposable) {
        listeners.add(listener);
        Disposer.register(disposable, () -> listeners.remove(listener));
    }
}

// Stand-in for the IntelliJ platform's VirtualFileManager: URL lookup of local files and the
// application-wide file listeners.
package com.intellij.openapi.vfs;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.Disposer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class VirtualFileManager {
    private final List<VirtualFileListener> listeners = new CopyOnWriteArrayList<>();

    public static VirtualFileManager getInstance() {
        return ApplicationManager.getApplication().getService(VirtualFileManager.class);
    }

    public static String constructUrl(String protocol, String path) {
        return protocol + "://" + path;
    }

    /** Finds local files by their file:// URL; other protocols find nothing. */
    public VirtualFile findFileByUrl(String url) {
        String prefix = "file://";
        return url.startsWith(prefix) ? LocalFileSystem.getInstance().findFileByPath(url.substring(prefix.length())) : null;
    }

    public void addVirtualFileListener(VirtualFileListener listener) {
        listeners.add(listener);
    }

    /** The listener is removed when the disposable is disposed. */
    public void addVirtualFileListener(VirtualFileListener listener, Disposable parentDisposable) {
        listeners.add(listener);
        Disposer.register(parentDisposable, () -> listeners.remove(listener));
    }

    void fire(Consumer<VirtualFileListener> event) {
        for (VirtualFileListener listener : listeners) {
            event.accept(listener);
        }
    }
}

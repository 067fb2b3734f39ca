// Stand-in for the IntelliJ platform's VirtualFileEvent: a change to one file.
package com.intellij.openapi.vfs;

public class VirtualFileEvent {
    private final VirtualFile file;

    public VirtualFileEvent(VirtualFile file) {
        this.file = file;
    }

    public VirtualFile getFile() {
        return file;
    }
}

// Stand-in for the IntelliJ platform's VirtualFileEvent: a change to one file.
package com.intellij.openapi.vfs;

public class VirtualFileEvent {
    private final Object requestor;
    private final VirtualFile file;
    private final String fileName;
    private final VirtualFile parent;

    public VirtualFileEvent(Object requestor, VirtualFile file, String fileName, VirtualFile parent) {
        this.requestor = requestor;
        this.file = file;
        this.fileName = fileName;
        this.parent = parent;
    }

    public Object getRequestor() {
        return requestor;
    }

    public VirtualFile getFile() {
        return file;
    }

    public String getFileName() {
        return fileName;
    }

    public VirtualFile getParent() {
        return parent;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + file + "]";
    }
}

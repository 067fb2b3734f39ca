// Stand-in for the IntelliJ platform's VirtualFileMoveEvent: a file moved to another folder.
package com.intellij.openapi.vfs;

public class VirtualFileMoveEvent extends VirtualFileEvent {
    private final VirtualFile oldParent;
    private final VirtualFile newParent;

    public VirtualFileMoveEvent(Object requestor, VirtualFile file, VirtualFile oldParent, VirtualFile newParent) {
        super(requestor, file, file.getName(), file.getParent());
        this.oldParent = oldParent;
        this.newParent = newParent;
    }

    public VirtualFile getOldParent() {
        return oldParent;
    }

    public VirtualFile getNewParent() {
        return newParent;
    }
}

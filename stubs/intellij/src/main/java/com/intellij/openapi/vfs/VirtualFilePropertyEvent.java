// Stand-in for the IntelliJ platform's VirtualFilePropertyEvent: a file property (its name) changed.
package com.intellij.openapi.vfs;

public class VirtualFilePropertyEvent extends VirtualFileEvent {
    public VirtualFilePropertyEvent(VirtualFile file) {
        super(file);
    }
}

/*
 * Event that holds the virtual file of a renamed app model, with the object that raised it as
 * source; toString shows the class name and the file path.
 */
package com.cytalia.lft.ide;

import com.intellij.openapi.vfs.VirtualFile;

import java.util.EventObject;

public class RenameEvent extends EventObject {
    private VirtualFile file;

    public RenameEvent(Object source, VirtualFile file) {
        super(source);
        this.file = file;
    }

    public VirtualFile getFile() {
        return file;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(getClass().getName());
        sb.append("[file=").append(getFile().getPath());
        sb.append("]");
        return sb.toString();
    }
}

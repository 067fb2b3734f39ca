/*
 * Event carrying the file about to be processed during project-wide code generation, with the
 * firing object as its source.
 */
package com.cytalia.lft.services;

import com.intellij.openapi.vfs.VirtualFile;

import java.util.EventObject;

public class CodeGenerationEvent extends EventObject {
    private VirtualFile file;

    public CodeGenerationEvent(Object source, VirtualFile file) {
        super(source);

        this.file = file;
    }

    public VirtualFile getFile() {
        return file;
    }

    /**
     * The file must be non-null here, since its path is read.
     */
    public String toString() {
        StringBuilder buffer = new StringBuilder(this.getClass().getName());
        buffer.append("[file=").append(getFile().getPath());
        buffer.append("]");

        return buffer.toString();
    }
}

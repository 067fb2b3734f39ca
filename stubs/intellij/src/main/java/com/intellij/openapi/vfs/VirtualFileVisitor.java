// Stand-in for the IntelliJ platform's VirtualFileVisitor: called for a folder and everything under it.
package com.intellij.openapi.vfs;

public abstract class VirtualFileVisitor<T> {
    public static class Option {
    }

    protected VirtualFileVisitor(Option... options) {
    }

    /** Returns false to skip the children of a folder. */
    public boolean visitFile(VirtualFile file) {
        return true;
    }
}

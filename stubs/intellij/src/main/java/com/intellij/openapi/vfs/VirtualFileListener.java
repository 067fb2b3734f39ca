// Stand-in for the IntelliJ platform's VirtualFileListener: told of every change made to files
// through the virtual file system, and of changes a refresh finds on disk.
package com.intellij.openapi.vfs;

public interface VirtualFileListener {
    default void propertyChanged(VirtualFilePropertyEvent event) {
    }

    default void contentsChanged(VirtualFileEvent event) {
    }

    default void fileCreated(VirtualFileEvent event) {
    }

    default void fileDeleted(VirtualFileEvent event) {
    }

    default void fileMoved(VirtualFileMoveEvent event) {
    }

    default void beforePropertyChange(VirtualFilePropertyEvent event) {
    }

    default void beforeContentsChange(VirtualFileEvent event) {
    }

    default void beforeFileDeletion(VirtualFileEvent event) {
    }

    default void beforeFileMovement(VirtualFileMoveEvent event) {
    }
}

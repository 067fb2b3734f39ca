// Stand-in for the IntelliJ platform's VirtualFile: a file or folder on the local disk. One object per
// path (kept across rename and move); every change made through it is told to the VirtualFileManager's
// listeners, before and after.
package com.intellij.openapi.vfs;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

public class VirtualFile {
    private final LocalFileSystem fileSystem;
    private String path;
    boolean deleted;
    /** The child names last seen, for a refresh to tell what changed on disk; null until listed. */
    Set<String> knownChildren;

    VirtualFile(LocalFileSystem fileSystem, String path) {
        this.fileSystem = fileSystem;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return VirtualFileManager.constructUrl("file", path);
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getNameWithoutExtension() {
        String name = getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    public String getExtension() {
        String name = getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : name.substring(dot + 1);
    }

    public VirtualFile getParent() {
        int slash = path.lastIndexOf('/');
        return slash <= 0 ? (path.length() > 1 ? fileSystem.file("/") : null) : fileSystem.file(path.substring(0, slash));
    }

    Path toPath() {
        return Paths.get(path);
    }

    public boolean isDirectory() {
        return Files.isDirectory(toPath());
    }

    public boolean isValid() {
        // Disk presence is checked here, so a file deleted outside becomes invalid at once; in the
        // IntelliJ platform a file stays valid until a refresh records the deletion.
        return !deleted && Files.exists(toPath());
    }

    public long getTimeStamp() {
        return toPath().toFile().lastModified();
    }

    public VirtualFile findChild(String name) {
        return Files.exists(toPath().resolve(name)) ? fileSystem.file(path + "/" + name) : null;
    }

    public VirtualFile[] getChildren() {
        Set<String> names = fileSystem.listNames(this);
        knownChildren = names;
        return names.stream().map(name -> fileSystem.file(path + "/" + name)).toArray(VirtualFile[]::new);
    }

    public byte[] contentsToByteArray() throws IOException {
        return Files.readAllBytes(toPath());
    }

    /**
     * This and the other changing methods ignore the requestor and make no write-action check,
     * unlike the IntelliJ platform, which requires changes to a virtual file inside a write
     * action.
     */
    public VirtualFile createChildData(Object requestor, String name) throws IOException {
        Files.createFile(toPath().resolve(name));
        return created(name);
    }

    public VirtualFile createChildDirectory(Object requestor, String name) throws IOException {
        Files.createDirectory(toPath().resolve(name));
        VirtualFile child = created(name);
        child.knownChildren = new TreeSet<>();
        return child;
    }

    private VirtualFile created(String name) {
        if (knownChildren != null) {
            knownChildren.add(name);
        }
        VirtualFile child = fileSystem.file(path + "/" + name);
        child.deleted = false;
        VirtualFileEvent event = new VirtualFileEvent(child);
        fileSystem.fire(listener -> listener.fileCreated(event));
        return child;
    }

    public void setBinaryContent(byte[] content) throws IOException {
        VirtualFileEvent event = new VirtualFileEvent(this);
        fileSystem.fire(listener -> listener.beforeContentsChange(event));
        Files.write(toPath(), content);
        fileSystem.fire(listener -> listener.contentsChanged(event));
    }

    public void delete(Object requestor) throws IOException {
        VirtualFileEvent event = new VirtualFileEvent(this);
        fileSystem.fire(listener -> listener.beforeFileDeletion(event));
        try (Stream<Path> walk = Files.walk(toPath())) {
            for (Path each : (Iterable<Path>) walk.sorted(Comparator.reverseOrder())::iterator) {
                Files.delete(each);
            }
        }
        VirtualFile parent = getParent();
        if (parent != null && parent.knownChildren != null) {
            parent.knownChildren.remove(getName());
        }
        fileSystem.deleted(this);
        fileSystem.fire(listener -> listener.fileDeleted(event));
    }

    public void rename(Object requestor, String newName) throws IOException {
        VirtualFilePropertyEvent event = new VirtualFilePropertyEvent(this);
        fileSystem.fire(listener -> listener.beforePropertyChange(event));
        relocate(getParent(), newName);
        fileSystem.fire(listener -> listener.propertyChanged(event));
    }

    public void move(Object requestor, VirtualFile newParent) throws IOException {
        VirtualFileMoveEvent event = new VirtualFileMoveEvent(this);
        fileSystem.fire(listener -> listener.beforeFileMovement(event));
        relocate(newParent, getName());
        fileSystem.fire(listener -> listener.fileMoved(event));
    }

    private void relocate(VirtualFile newParent, String newName) throws IOException {
        VirtualFile oldParent = getParent();
        String oldName = getName();
        Files.move(toPath(), newParent.toPath().resolve(newName));
        fileSystem.moved(this, newParent.getPath() + "/" + newName);
        if (oldParent.knownChildren != null) {
            oldParent.knownChildren.remove(oldName);
        }
        if (newParent.knownChildren != null) {
            newParent.knownChildren.add(newName);
        }
    }

    /** Looks on disk for files created or deleted outside the file system and tells the listeners. */
    public void refresh(boolean asynchronous, boolean recursive) {
        // The asynchronous flag is ignored and the refresh always runs on the calling thread,
        // unlike the IntelliJ platform, which refreshes in the background when it is true.
        fileSystem.refresh(this, recursive);
    }

    @Override
    public String toString() {
        return getUrl();
    }
}

// Stand-in for the IntelliJ platform's LocalFileSystem: gives the one VirtualFile object of each local
// path, and notices outside changes on refresh.
package com.intellij.openapi.vfs;

import com.intellij.openapi.application.ApplicationManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;
import java.util.stream.Stream;

public class LocalFileSystem {
    private final Map<String, VirtualFile> files = new HashMap<>();

    public static LocalFileSystem getInstance() {
        return ApplicationManager.getApplication().getService(LocalFileSystem.class);
    }

    public VirtualFile findFileByPath(String path) {
        Path normalized = Paths.get(path).toAbsolutePath().normalize();
        return Files.exists(normalized) ? file(normalized.toString().replace('\\', '/')) : null;
    }

    public VirtualFile refreshAndFindFileByPath(String path) {
        // This only looks the path up on disk and fires no events, unlike the IntelliJ platform,
        // which first refreshes its file system so outside changes are reported.
        return findFileByPath(path);
    }

    public VirtualFile findFileByIoFile(File file) {
        return findFileByPath(file.getPath());
    }

    synchronized VirtualFile file(String path) {
        return files.computeIfAbsent(path, p -> new VirtualFile(this, p));
    }

    synchronized void moved(VirtualFile file, String newPath) {
        String oldPath = file.getPath();
        for (VirtualFile each : new ArrayList<>(files.values())) {
            String path = each.getPath();
            if (VfsUtilCore.isAncestor(oldPath, path, false)) {
                files.remove(path);
                each.setPath(newPath + path.substring(oldPath.length()));
                files.put(each.getPath(), each);
            }
        }
    }

    synchronized void deleted(VirtualFile file) {
        files.values().removeIf(each -> {
            boolean gone = VfsUtilCore.isAncestor(file, each, false);
            each.deleted |= gone;
            return gone;
        });
    }

    Set<String> listNames(VirtualFile directory) {
        Set<String> names = new TreeSet<>();
        try (Stream<Path> children = Files.list(directory.toPath())) {
            children.forEach(child -> names.add(child.getFileName().toString()));
        } catch (IOException e) {
            // not a readable folder: no children
        }
        return names;
    }

    void fire(Consumer<VirtualFileListener> event) {
        VirtualFileManager.getInstance().fire(event);
    }

    void refresh(VirtualFile root, boolean recursive) {
        List<VirtualFile> folders = new ArrayList<>();
        synchronized (this) {
            for (VirtualFile each : files.values()) {
                boolean under = each == root || recursive && VfsUtilCore.isAncestor(root, each, true);
                if (under && each.knownChildren != null && each.isDirectory()) {
                    folders.add(each);
                }
            }
        }
        for (VirtualFile folder : folders) {
            Set<String> now = listNames(folder);
            for (String name : new TreeSet<>(folder.knownChildren)) {
                if (!now.contains(name)) {
                    VirtualFile child = file(folder.getPath() + "/" + name);
                    VirtualFileEvent event = new VirtualFileEvent(child);
                    fire(listener -> listener.beforeFileDeletion(event));
                    deleted(child);
                    fire(listener -> listener.fileDeleted(event));
                }
            }
            for (String name : now) {
                if (!folder.knownChildren.contains(name)) {
                    VirtualFileEvent event = new VirtualFileEvent(file(folder.getPath() + "/" + name));
                    fire(listener -> listener.fileCreated(event));
                }
            }
            folder.knownChildren = now;
        }
    }
}

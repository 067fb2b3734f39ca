// Stand-in for the IntelliJ platform's Project: one open project folder (directory based, with its
// .idea folder), its services and its message bus (a child of the application's).
package com.intellij.openapi.project;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.messages.MessageBus;

public class Project extends ComponentManager {
    private final String basePath;
    private final MessageBus messageBus = new MessageBus(ApplicationManager.getApplication().getMessageBus());
    private volatile boolean disposed;

    Project(String basePath) {
        super("projectService");
        this.basePath = basePath;
    }

    public String getName() {
        return basePath.substring(basePath.lastIndexOf('/') + 1);
    }

    public String getBasePath() {
        return basePath;
    }

    /** The project's settings file, .idea/misc.xml. */
    public VirtualFile getProjectFile() {
        return LocalFileSystem.getInstance().findFileByPath(basePath + "/.idea/misc.xml");
    }

    public boolean isDisposed() {
        return disposed;
    }

    public MessageBus getMessageBus() {
        return messageBus;
    }

    @Override
    public void dispose() {
        disposed = true;
        super.dispose();
        messageBus.dispose();
    }

    @Override
    public String toString() {
        return "Project " + basePath;
    }
}

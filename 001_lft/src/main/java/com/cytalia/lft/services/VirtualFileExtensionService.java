/*
 * Abstract service for virtual-file helpers, resolved through the ServiceManager in getInstance;
 * implementations supply app-model detection, document lookup and file resolution by package path.
 */
package com.cytalia.lft.services;

import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.vfs.VirtualFile;

public abstract class VirtualFileExtensionService {

    public static VirtualFileExtensionService getInstance() {
        return ServiceManager.getService(VirtualFileExtensionService.class);
    }

    public abstract boolean isAppModel(VirtualFile file);
    public abstract Document getDocument(VirtualFile file);
    public abstract VirtualFile getVirtualFile(VirtualFile sourceFolder, String packageName, String fileName);
}

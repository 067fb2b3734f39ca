/*
 * Decides whether an editor Document is an AppModel by finding the VirtualFile behind it and
 * passing that file to the VirtualFileExtensionService check.
 */
package com.cytalia.lft.services;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.vfs.VirtualFile;

public class DocumentExtensionServiceImpl extends DocumentExtensionService {
    private ILeanFTLogger logger;

    public DocumentExtensionServiceImpl() {
        this.logger = Logger.getLogger(DocumentExtensionServiceImpl.class);
    }

    @Override
    public boolean isAppModel(Document document) {
        logger.traceEntry(document);
        // FileDocumentManager returns null for a Document that no file backs, and that null is
        // passed to the VirtualFile check unchanged.
        VirtualFile file = FileDocumentManager.getInstance().getFile(document);
        boolean isAppModel = VirtualFileExtensionService.getInstance().isAppModel(file);
        logger.traceExit();
        return isAppModel;
    }
}

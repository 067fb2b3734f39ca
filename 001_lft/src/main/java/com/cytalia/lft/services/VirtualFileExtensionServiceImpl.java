/*
 * Implements the virtual-file helpers: app-model detection by the tsrx extension, document lookup
 * through FileDocumentManager, and resolution of a file from a source folder plus a dotted package
 * name.
 */
package com.cytalia.lft.services;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.vfs.VirtualFile;

public class VirtualFileExtensionServiceImpl extends VirtualFileExtensionService {

    private ILeanFTLogger logger = Logger.getLogger(VirtualFileExtensionServiceImpl.class);

    public VirtualFileExtensionServiceImpl(){
        super();
    }

    public boolean isAppModel(VirtualFile file) {
        logger.traceEntry(file);
        boolean isAppModel = false;
        if (file != null) {
            // The comparison ignores case, so A.TSRX counts; a file with no extension gives null
            // here, and equalsIgnoreCase(null) returns false.
            isAppModel = "tsrx".equalsIgnoreCase(file.getExtension());
        }
        logger.traceExit();
        return isAppModel;
    }

    public Document getDocument(VirtualFile file) {
        // FileDocumentManager returns null for files it cannot present as text, such as binary
        // files.
        return FileDocumentManager.getInstance().getDocument(file);
    }

    /**
     * For packageName "com.foo" this resolves sourceFolder/com/foo/fileName, and for the empty
     * (default) package sourceFolder/fileName. Throws
     * NullPointerException naming the first part that is missing, rather than returning null.
     */
    public VirtualFile getVirtualFile(VirtualFile sourceFolder, String packageName, String fileName) {
        VirtualFile currentDirectory = sourceFolder;
        // The empty check is needed because "".split gives a one-element array holding an empty
        // string, which would otherwise be looked up as a child directory.
        String[] packageParts = packageName.isEmpty() ? new String[0] : packageName.split("\\.");
        for (String packagePart : packageParts) {
            currentDirectory = currentDirectory.findChild(packagePart);
            if (currentDirectory == null) {
                throw new NullPointerException("The package part " + packagePart + " could not be found.");
            }
        }
        VirtualFile file = currentDirectory.findChild(fileName);
        if (file == null) {
            throw new NullPointerException("The file " + fileName + " could not be found.");
        }
        return file;
    }
}

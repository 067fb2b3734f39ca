/*
 * Implements the PSI helpers by delegating to the IntelliJ PSI API and to
 * VirtualFileExtensionService. Package names come from JavaDirectoryService, and subdirectories
 * are looked up before being created. App-model and document queries pass the PSI file's virtual
 * file on to the virtual-file service. Failures are logged and turned into empty or null results
 * instead of exceptions.
 */
package com.cytalia.lft.services;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.JavaDirectoryService;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiPackage;
import com.intellij.util.IncorrectOperationException;

public class PsiExtensionServiceImpl extends PsiExtensionService {

    private static ILeanFTLogger logger = Logger.getLogger(PsiExtensionServiceImpl.class);

    public PsiExtensionServiceImpl(){
        super();
    }

    public String getPackageName(PsiDirectory directory) {
        logger.traceEntry(directory);
        String packageName = "";
        // Gives an empty string, not null, when the directory maps to no package, so an empty
        // result cannot be told apart from the default package.
        PsiPackage psiPackage = JavaDirectoryService.getInstance().getPackage(directory);
        if (psiPackage != null) {
            packageName = psiPackage.getQualifiedName();
        } else {
            logger.error("No package was found. Returning an empty string.");
        }
        logger.traceExit();
        return packageName;
    }

    public PsiDirectory findOrCreateSubdirectory(PsiDirectory parent, String subdirectoryName){
        logger.traceEntry(parent, subdirectoryName);
        // Creates only when no subdirectory of that name exists; the result is null only if that
        // creation fails.
        PsiDirectory subdirectory = parent.findSubdirectory(subdirectoryName);
        if(subdirectory == null){
            subdirectory = createSubdirectory(parent, subdirectoryName);
        }
        logger.traceExit();
        return subdirectory;
    }

    /**
     * Creates a new subdirectory with the provided name under the provided parent directory.
     */
    public PsiDirectory createSubdirectory(PsiDirectory parentDirectory, String name) {
        logger.traceEntry(parentDirectory, name);
        PsiDirectory newDirectory = null;
        try {
            if (parentDirectory != null) {
                // An IncorrectOperationException from the PSI layer is logged and null returned,
                // so callers must check the result.
                newDirectory = parentDirectory.createSubdirectory(name);
            } else {
                logger.error("Cannot add directory: " + name);
            }
        } catch (IncorrectOperationException e) {
            logger.error(e);
        }
        logger.traceExit();
        return newDirectory;
    }

    /**
     * Determines if the provided PsiElement is an LFT App Model Tsrx file.
     */
    public boolean isAppModelFile(PsiElement element){
        logger.traceEntry(element);
        boolean isAppModelFile = false;
        // Directories and other non-file elements return false without consulting the virtual-file
        // service.
        if(element instanceof PsiFile){
            VirtualFile file = ((PsiFile)element).getVirtualFile();
            isAppModelFile = VirtualFileExtensionService.getInstance().isAppModel(file);
        }
        logger.traceExit();
        return isAppModelFile;
    }

    public Document getDocument(PsiFile file) {
        // Delegates through the file's virtual file, so the document comes from the same lookup
        // VirtualFileExtensionService uses.
        return VirtualFileExtensionService.getInstance().getDocument(file.getVirtualFile());
    }
}

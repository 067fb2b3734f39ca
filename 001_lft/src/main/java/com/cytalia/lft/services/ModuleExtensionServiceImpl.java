/*
 * Finds a module's base directory from the location of its module file, and checks a module's
 * LeanFT type option against a requested type. To find the directory, the parent path is turned
 * into a VirtualFile and then into a PsiDirectory. If either step finds nothing, the method logs
 * an error and returns null.
 */
package com.cytalia.lft.services;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiManager;

import java.io.File;

public class ModuleExtensionServiceImpl extends ModuleExtensionService {
    private ILeanFTLogger logger;

    public ModuleExtensionServiceImpl() {
        this.logger = Logger.getLogger(ModuleExtensionServiceImpl.class);
    }

    @Override
    public PsiDirectory getBaseDirectory(Module module) {
        logger.traceEntry(module);
        String moduleFilePath = module.getModuleFilePath();
        // For a module file at /work/app/app.iml, the parent is /work/app, and that folder is
        // looked up next.
        String parent = new File(moduleFilePath).getParent();
        VirtualFile moduleBaseFolder = LocalFileSystem.getInstance().findFileByPath(parent);
        if (moduleBaseFolder == null) {
            logger.error("moduleBaseFolder is null.");
            logger.traceExit();
            return null;
        }

        PsiDirectory moduleBaseDirectory = PsiManager.getInstance(module.getProject()).findDirectory(moduleBaseFolder);
        if (moduleBaseDirectory == null) {
            logger.error("moduleBaseDirectory is null.");
            logger.traceExit();
            return null;
        }
        logger.traceExit();
        return moduleBaseDirectory;
    }

    @Override
    public boolean isCorrespondingToModuleType(Module module, String moduleType) {
        logger.traceEntry(module, moduleType);
        String actualModuleType = module.getOptionValue("LeanFtModuleType");
        // A module without the LeanFtModuleType option matches any requested type. Otherwise the
        // option must equal moduleType exactly, with case counted.
        boolean result = actualModuleType == null || actualModuleType.equals(moduleType);
        logger.traceExit();
        return result;
    }
}

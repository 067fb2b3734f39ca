/*
 * Keeps the generated Java source of each application model in a module's appmodels folder, with
 * the model's package mirrored as nested subfolders. Code generation enters through
 * updateOrCreateGeneratedFileAndHierarchy. It finds or creates the appmodels folder, registering
 * it as a generated source folder on first creation, then the package folders, and writes the code
 * through the file's document. Removal works the other way: the model file's module, package and
 * base name locate the matching .java file, which is deleted later on the UI thread unless a
 * vetoer blocks it. Rename listeners share one dispatcher that afterRename broadcasts through.
 */
package com.cytalia.lft.services;

import com.cytalia.lft.commonUtilities.FilenameUtils;
import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.ide.RenameEvent;
import com.cytalia.lft.ide.RenameListener;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiJavaFile;
import com.intellij.psi.PsiManager;
import com.intellij.util.EventDispatcher;

import java.io.IOException;

public class AppModelProjectServiceImpl extends AppModelProjectService {
    private ILeanFTLogger logger = Logger.getLogger( AppModelProjectServiceImpl.class );
    /**
     * Resolved once in the constructor and used to register a newly created appmodels folder as a
     * generated source folder.
     */
    private ProjectService projectService;
    private Project project;
    /**
     * Holds the registered rename listeners; its multicaster forwards one afterRename call to each
     * of them.
     */
    private final EventDispatcher<RenameListener> dispatcher = EventDispatcher.create(RenameListener.class);

    private AppModelProjectServiceImpl(Project project) {
        logger.traceEntry(project);

        this.project = project;
        this.projectService = ProjectService.getInstance(project);

        logger.traceExit();
    }

    /**
     * Any failure, including an IOException from file creation, is logged and yields null, so
     * callers see null rather than an exception. When no package folder results (package name null
     * or empty), the code lands directly in appmodels.
     */
    @Override
    public PsiFile updateOrCreateGeneratedFileAndHierarchy(Module module, String packageName, String generatedFileName, String generatedCode) throws IOException {
        logger.traceEntry(module, packageName, generatedFileName);

        PsiFile generatedFile = null;

        try {
            PsiDirectory appModelsGeneratedFolder = findOrCreateAppModelsGeneratedSourceFolder(module);
            PsiDirectory packageFolder = findOrCreatePackageFolder(appModelsGeneratedFolder, packageName);
            PsiDirectory specifiedFolder = packageFolder != null ? packageFolder : appModelsGeneratedFolder;

            generatedFile = updateOrCreateGeneratedFile(specifiedFolder, generatedFileName, generatedCode);
        }
        catch (Throwable e) {
            logger.error(e.getMessage());
        }

        logger.traceExit();

        return generatedFile;
    }

    /**
     * Creation happens only when the lookup fails, so the source-folder registration runs once per
     * new folder; returns null when the module has no base directory.
     */
    public PsiDirectory findOrCreateAppModelsGeneratedSourceFolder(Module module) throws IOException {
        logger.traceEntry(module);

        PsiDirectory appModelsGeneratedSourceFolder = findAppModelsGeneratedSourceFolder(module);

        if (appModelsGeneratedSourceFolder == null) {
            PsiDirectory baseDirectory = ModuleExtensionService.getInstance().getBaseDirectory(module);

            if (baseDirectory == null) {
                logger.error("moduleBaseDirectory is null.");

                logger.traceExit();

                return null;
            }

            appModelsGeneratedSourceFolder = PsiExtensionService.getInstance().createSubdirectory(baseDirectory, "appmodels");
            projectService.addGeneratedSourceFolder(appModelsGeneratedSourceFolder);
        }

        logger.traceExit();

        return appModelsGeneratedSourceFolder;
    }

    @Override
    public PsiDirectory findAppModelsGeneratedSourceFolder(Module module) {
        logger.traceEntry(module);

        PsiDirectory baseDirectory = ModuleExtensionService.getInstance().getBaseDirectory(module);

        if (baseDirectory == null) {
            logger.error("moduleBaseDirectory is null.");

            logger.traceExit();

            return null;
        }

        // This literal also names the folder that findOrCreateAppModelsGeneratedSourceFolder
        // creates, so both must change together.
        String appModelsGeneratedFolderName = "appmodels";
        PsiDirectory appModelsGeneratedSourceFolder = baseDirectory.findSubdirectory(appModelsGeneratedFolderName);
        logger.traceExit();

        return appModelsGeneratedSourceFolder;
    }

    @Override
    public PsiDirectory findOrCreatePackageFolder(PsiDirectory appModelsGeneratedSourceFolder, String packageName) {
        logger.traceEntry(appModelsGeneratedSourceFolder, packageName);

        PsiDirectory packageDirectory = null;

        // A null or empty package name leaves packageDirectory null, and the caller then falls
        // back to the appmodels folder itself.
        if (packageName != null && !packageName.isEmpty()) {
            String[] packageNames = getDirectoryNamesOfPackage(packageName);
            PsiDirectory parentFolder = appModelsGeneratedSourceFolder;

            // Walks the path one segment at a time and reuses existing folders: for com.acme.pages
            // it ensures appmodels/com, then com/acme, then acme/pages, and returns the last one.
            for (String name : packageNames) {
                packageDirectory = parentFolder.findSubdirectory(name);

                if (packageDirectory == null) {
                    packageDirectory = PsiExtensionService.getInstance().createSubdirectory(parentFolder, name);
                }

                parentFolder = packageDirectory;
            }
        }

        logger.traceExit();

        return packageDirectory;
    }

    @Override
    public PsiDirectory findPackageFolder(PsiDirectory appModelsGeneratedSourceFolder, String packageName) {
        logger.traceEntry(appModelsGeneratedSourceFolder, packageName);

        PsiDirectory packageDirectory = null;

        // As in the create variant, null or empty input returns null;
        // findCorrespondingGeneratedFile avoids that by checking for an empty package first.
        if (packageName != null && !packageName.isEmpty()) {
            String[] packageNames = getDirectoryNamesOfPackage(packageName);
            PsiDirectory parentFolder = appModelsGeneratedSourceFolder;

            for (String name : packageNames) {
                packageDirectory = parentFolder.findSubdirectory(name);

                // Stops at the first missing segment, so a partly present path yields null rather
                // than a deeper ancestor.
                if (packageDirectory == null) {
                    logger.traceExit();

                    return null;
                }

                parentFolder = packageDirectory;
            }
        }

        logger.traceExit();

        return packageDirectory;
    }

    @Override
    public PsiJavaFile findCorrespondingGeneratedFile(PsiFile tsrxFile) {
        logger.traceEntry(tsrxFile);

        PsiJavaFile generatedFile = null;

        // Resolves the module, then the appmodels folder, then the package folder; any missing
        // link is logged and leaves the result null.
        Module module = ModuleUtilCore.findModuleForPsiElement(tsrxFile);

        if (module != null) {
            PsiDirectory appModelsGeneratedSourceFolder = AppModelProjectService.getInstance(project).findAppModelsGeneratedSourceFolder(module);

            if (appModelsGeneratedSourceFolder != null) {
                String packageName = PsiExtensionService.getInstance().getPackageName(tsrxFile.getParent());
                // The package comes from the model file's source directory, so a model in com/acme
                // maps to appmodels/com/acme and the default package maps to appmodels itself.
                PsiDirectory packageDirectory = packageName.isEmpty() ? appModelsGeneratedSourceFolder : AppModelProjectService.getInstance(project).findPackageFolder(appModelsGeneratedSourceFolder, packageName);

                if (packageDirectory != null) {
                    // Matches by the model's base name, so Login.tsrx maps to Login.java; a file
                    // generated under a different class name is not found here.
                    String generatedFileName = FilenameUtils.removeExtension(tsrxFile.getName()).concat(".java");

                    generatedFile = (PsiJavaFile)packageDirectory.findFile(generatedFileName);
                }
                else {
                    logger.error("packageDirectory is null.");
                }
            }
            else {
                logger.error("appModelsDirectory is null.");
            }
        }
        else {
            logger.error("Module is null.");
        }

        logger.traceExit();

        return generatedFile;
    }

    @Override
    public void removeCorrespondingGeneratedFile(VirtualFile tsrxFile) {
        logger.traceEntry(tsrxFile);

        // Maps the virtual file to its PSI file in this project and delegates to the PSI overload.
        PsiFile appModelFile = PsiManager.getInstance(project).findFile(tsrxFile);

        removeCorrespondingGeneratedFile(appModelFile);

        logger.traceExit();
    }

    @Override
    public void addRenameListener(RenameListener renameListener) {
        logger.traceEntry(renameListener);

        this.dispatcher.addListener(renameListener);

        logger.traceExit();
    }

    @Override
    public void removeRenameListener(RenameListener renameListener) {
        logger.traceEntry(renameListener);

        this.dispatcher.removeListener(renameListener);

        logger.traceExit();
    }

    @Override
    public void afterRename(RenameEvent renameEvent) {
        logger.traceEntry(renameEvent);

        // The multicaster calls each listener in turn with the same event.
        this.dispatcher.getMulticaster().afterRename(renameEvent);

        logger.traceExit();
    }

    @Override
    public void removeCorrespondingGeneratedFile(PsiFile appModelFile) {
        logger.traceEntry(appModelFile);

        final PsiFile generatedFile = findCorrespondingGeneratedFile(appModelFile);

        if (generatedFile != null) {
            // Vetoed files are kept. Deletion is queued with invokeLater and then wrapped in a
            // write action, because PSI changes must happen on the UI thread with write access;
            // the file captured now is deleted after this method returns.
            if (generatedFile != null && !DeleteGeneratedFileVetoer.getInstance(project).isVetoed(generatedFile)) {
                ApplicationManager.getApplication().invokeLater(new Runnable() {
                    public void run() {
                        ApplicationManager.getApplication().runWriteAction(new Runnable() {
                            public void run() {
                                logger.debug("Delete generated file " + generatedFile.getName());
                                generatedFile.delete();
                            }
                        });
                    }
                });
            }
        }
        else {
            logger.error("GeneratedFile is null.");
        }

        logger.traceExit();
    }

    private String[] getDirectoryNamesOfPackage(String packageName) {
        logger.traceEntry(packageName);

        // The dot is escaped because split takes a regular expression, in which a bare dot would
        // match every character.
        String[] directoryNames = packageName.split("\\.");

        logger.traceExit();

        return directoryNames;
    }

    private PsiFile updateOrCreateGeneratedFile(PsiDirectory generatedPackageFolder, String generatedFileName, String generatedCode) throws IOException {
        logger.traceEntry(generatedPackageFolder, generatedFileName);

        PsiFile generatedFile = null;

        // generatedFileName carries no extension, so .java is appended here.
        String javaFileName = generatedFileName + ".java";

        generatedFile = generatedPackageFolder.findFile( javaFileName );

        if( generatedFile == null ) {
            VirtualFile file = generatedPackageFolder.getVirtualFile();

            // The file is created through the virtual file system and then looked up again through
            // PSI to get a PsiFile; if that second lookup fails too, the error is logged and null
            // is returned.
            file.createChildData( this, javaFileName );

            generatedFile = generatedPackageFolder.findFile( javaFileName );

            if( generatedFile == null ) {
                logger.error("Failed to generate file: " + javaFileName);
                logger.traceExit();

                return null;
            }
        }

        // Writing through the document and saving it replaces the whole file content, for new and
        // existing files alike. This needs write access, which
        // CodeGenerationServiceImpl.generateCode provides by running inside a write action.
        Document document = PsiDocumentManager.getInstance( project ).getDocument(generatedFile);

        if (document != null) {
            document.setText(generatedCode);
            FileDocumentManager.getInstance().saveDocument(document);
        }
        else {
            logger.error("document is null.");
        }

        logger.traceExit();

        return generatedFile;
    }
}

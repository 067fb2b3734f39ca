/*
 * Edits IntelliJ module structure for callers that hold a ModifiableRootModel. It registers
 * module-level libraries from a jar, a jar plus javadoc jar, or a whole jar directory, creates
 * nested folders on disk, and marks folders as source, test, resource or generated source roots.
 * Library methods fill and commit a library's modifiable model, but committing the root model is
 * left to the caller. The exception is the PsiDirectory overload of addGeneratedSourceFolder,
 * which opens and commits its own model. The stored project is read only by the source-root
 * checks, which ask the project's root manager whether a file lies under a main or test Java
 * source root.
 */
package com.cytalia.lft.services;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.roots.JavadocOrderRootType;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.OrderRootType;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.openapi.roots.libraries.LibraryTable;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.psi.PsiDirectory;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.jps.model.java.JavaResourceRootType;
import org.jetbrains.jps.model.java.JavaSourceRootProperties;
import org.jetbrains.jps.model.java.JavaSourceRootType;
import org.jetbrains.jps.model.java.JpsJavaExtensionService;
import org.jetbrains.jps.model.module.JpsModuleSourceRootType;

public class ProjectServiceImpl extends ProjectService{

    private static ILeanFTLogger logger = Logger.getLogger(ProjectServiceImpl.class);

    /**
     * Used only by isSourceRootDescendant; the library and folder methods work through the root
     * model passed to them instead.
     */
    private Project project;

    private ProjectServiceImpl(Project project){
        this.project = project;
    }

    /**
     * Creates the library in the module's own library table with one CLASSES root and returns its
     * model uncommitted, so a caller can add more roots first; every caller must commit it or the
     * roots are not applied.
     */
    private Library.ModifiableModel createLibraryModel(ModifiableRootModel rootModel, String libraryName,
                                                       String jarPath, String jarName) {
        logger.traceEntry(rootModel, libraryName, jarPath, jarName);

        String libraryPath = "jar://" + Paths.get(jarPath, jarName).toString() + "!/";

        LibraryTable libraryTable = rootModel.getModuleLibraryTable();
        Library library = libraryTable.createLibrary(libraryName);
        Library.ModifiableModel modifiableModel = library.getModifiableModel();
        modifiableModel.addRoot(libraryPath, OrderRootType.CLASSES);

        logger.traceExit();
        return modifiableModel;
    }

    /**
     * {@inheritDoc}
     */
    public void addLibrary(ModifiableRootModel rootModel, String libraryName, String jarPath, String jarName) {
        logger.traceEntry(rootModel, libraryName, jarPath, jarName);

        Library.ModifiableModel modifiableModel = createLibraryModel(rootModel, libraryName, jarPath, jarName);

        // Commits only the library's model; the root model that owns the library table still needs
        // a commit by the caller.
        modifiableModel.commit();

        logger.traceExit();
    }

    /**
     * {@inheritDoc}
     */
    public void addToExistingLibrary(ModifiableRootModel rootModel, String libraryName, String jarPath, String jarName) {
        logger.traceEntry(rootModel, libraryName, jarPath, jarName);
        LibraryTable libraryTable = rootModel.getModuleLibraryTable();
        // Searches by exact name in the module library table only, so a project- or
        // application-level library of that name is not found and leads to the error branch.
        Library library = libraryTable.getLibraryByName(libraryName);
        if (library != null) {
            Library.ModifiableModel modifiableModel = library.getModifiableModel();
            String libraryPath = "jar://" + Paths.get(jarPath, jarName).toString() + "!/";
            modifiableModel.addRoot(libraryPath, OrderRootType.CLASSES);
            modifiableModel.commit();
        } else {
            logger.error(String.format("The %s library does not exist. Cannot add to it.", libraryName));
        }
        logger.traceExit();
    }

    /**
     * {@inheritDoc}
     */
    public void addLibrary(ModifiableRootModel rootModel, String libraryName, String jarPath, String jarName,
                           String javadocName) {
        logger.traceEntry(rootModel, libraryName, jarPath, jarName, javadocName);

        // The javadoc jar is resolved in the same directory as the class jar.
        String javadocPath = "jar://" + Paths.get(jarPath, javadocName).toString() + "!/";
        Library.ModifiableModel modifiableModel = createLibraryModel(rootModel, libraryName, jarPath, jarName);
        // Added to the still-uncommitted model from createLibraryModel so both roots land in one
        // commit.
        modifiableModel.addRoot(javadocPath, JavadocOrderRootType.getInstance());

        modifiableModel.commit();

        logger.traceExit();
    }

    /**
     * {@inheritDoc}
     */
    public void addLibrariesDirectory(ModifiableRootModel rootModel, String librariesGroupName, String directoryPath) {
        logger.traceEntry(rootModel, librariesGroupName, directoryPath);
        // A null javadoc file makes the overload below skip the javadoc root.
        addLibrariesDirectory(rootModel, librariesGroupName, directoryPath, null);
        logger.traceExit();
    }

    /**
     * {@inheritDoc}
     */
    public void addLibrariesDirectory(ModifiableRootModel rootModel, String librariesGroupName, String directoryPath, String javaDocFile) {
        logger.traceEntry(rootModel, librariesGroupName, directoryPath,
                (javaDocFile != null ? javaDocFile : ""));
        // Turns the local path into a file VFS URL; findFileByUrl gives null when the VFS does not
        // know the directory, and the library is then still created but with no jar roots.
        String directoryUrl = VirtualFileManager.constructUrl("file", directoryPath);
        VirtualFile directoryVirtualFile = VirtualFileManager.getInstance().findFileByUrl(directoryUrl);
        // Unlike addLibrary, javaDocFile is taken as a complete path rather than joined to a
        // directory; the URL is used only when javaDocFile is non-null.
        String javadocUrl = "jar://" + javaDocFile + "!/";

        LibraryTable libraryTable = rootModel.getModuleLibraryTable();
        Library library = libraryTable.createLibrary(librariesGroupName);
        Library.ModifiableModel modifiableModel = library.getModifiableModel();
        if (directoryVirtualFile != null) {
            // recursive true also picks up jars in subdirectories of the directory.
            modifiableModel.addJarDirectory(directoryVirtualFile, true);
        }
        if (javaDocFile != null) {
            modifiableModel.addRoot(javadocUrl, JavadocOrderRootType.getInstance());
        }

        modifiableModel.commit();
        logger.traceExit();
    }

    /**
     * {@inheritDoc}
     */
    public VirtualFile findOrCreateFolder(Object requestor, ContentEntry root, String folderName) {
        logger.traceEntry(requestor, root, folderName);
        VirtualFile folder = null;

        VirtualFile file = root.getFile();
        if (file != null) {
            // Walks one segment at a time from the content root, reusing existing directories and
            // creating missing ones; e.g. "src/test/java" under a root holding only src finds src,
            // creates test and then java, and returns java.
            String[] folderNames = folderName.split("/");
            for (int i = 0; i < folderNames.length && file != null; i++) {
                folder = file.findChild(folderNames[i]);
                // A same-named child that is not a directory falls to the else branch, where
                // creating a directory of that name is attempted.
                if (folder != null && folder.isDirectory()) {
                    file = folder;
                } else {
                    // If creation fails, addFolder returns null, which ends the loop and makes the
                    // method return null.
                    file = addFolder(requestor, file, folderNames[i]);
                    folder = file;
                }
            }
        } else {
            logger.error("Error in getting root ContentEntry file.");
        }
        logger.traceExit();
        return folder;
    }

    /**
     * {@inheritDoc}
     */
    public VirtualFile addFolder(Object requestor, VirtualFile file, String folderName) {
        // Returns the new directory, or null after logging when the parent is null or creation
        // throws; requestor is passed through to the VFS.
        logger.traceEntry(requestor, file, folderName);
        VirtualFile folder = null;
        try {
            if (file != null) {
                folder = file.createChildDirectory(requestor, folderName);
            } else {
                logger.error("Cannot add folder: " + folderName);
            }
        } catch (IOException | NullPointerException e) {
            logger.error(e.getMessage());
        }

        logger.traceExit();
        return folder;
    }

    /**
     * {@inheritDoc}
     */
    public void addSourceFolder(ContentEntry contentEntry, VirtualFile sourceFolder, boolean isTestSource) {
        logger.traceEntry(contentEntry, sourceFolder, isTestSource);
        // isTestSource chooses a test source root instead of a main one.
        contentEntry.addSourceFolder(sourceFolder, isTestSource);
        logger.traceExit();
    }

    /**
     * {@inheritDoc}
     */
    public void addResourcesFolder(ContentEntry contentEntry, VirtualFile resourcesFolder) {
        logger.traceEntry(contentEntry, resourcesFolder);
        // Registered with the resource root type rather than as a Java source root.
        contentEntry.addSourceFolder(resourcesFolder, JavaResourceRootType.RESOURCE);
        logger.traceExit();
    }

    /**
     * {@inheritDoc}
     */
    public void addGeneratedSourceFolder(@NotNull PsiDirectory generatedSourceDirectory) {
        logger.traceEntry(generatedSourceDirectory);
        // Opens a fresh modifiable model for the module owning the directory and commits it here,
        // unlike the overload below, which leaves committing to its caller.
        Module module = ModuleUtilCore.findModuleForPsiElement(generatedSourceDirectory);
        ModifiableRootModel model = ModuleRootManager.getInstance(module).getModifiableModel();
        VirtualFile generatedSourceFolder = generatedSourceDirectory.getVirtualFile();
        addGeneratedSourceFolder(model, generatedSourceFolder);
        model.commit();
        logger.traceExit();
    }

    /**
     * {@inheritDoc}
     */
    public void addGeneratedSourceFolder(@NotNull ModifiableRootModel model, @NotNull VirtualFile generatedSourceFolder) {
        logger.traceEntry(model, generatedSourceFolder);

        ContentEntry contentEntry = null;
        // The non-strict ancestor check also accepts a content root equal to the folder; if
        // several entries match, the last one in getContentEntries wins.
        for (ContentEntry candidate : model.getContentEntries()) {
            VirtualFile contentRoot = candidate.getFile();
            if (contentRoot != null && VfsUtilCore.isAncestor(contentRoot, generatedSourceFolder, false)) {
                contentEntry = candidate;
            }
        }

        if(contentEntry != null) {
            // The second argument marks the root as holding generated sources; the folder is added
            // as a main, not test, source root.
            JavaSourceRootProperties properties = JpsJavaExtensionService.getInstance().createSourceRootProperties("", true);
            contentEntry.addSourceFolder(generatedSourceFolder, JavaSourceRootType.SOURCE, properties);
        }
        else {
            logger.error("Content entry is null.");
        }

        logger.traceExit();
    }

    /**
     * {@inheritDoc}
     */
    public void refresh(ModifiableRootModel rootModel) {
        logger.traceEntry(rootModel);

        // Refreshes synchronously and recursively the directory two levels above the project file,
        // so files written to disk outside the VFS are picked up.
        VirtualFile projectFile = rootModel.getProject().getProjectFile();
        if (projectFile != null){
            projectFile.getParent().getParent().refresh(false, true);
        }
        else{
            logger.error("Cannot refresh project.");
        }

        logger.traceExit();
    }

    @Override
    public boolean areAllDirectoriesSrcDescendants(PsiDirectory[] directories) {

        //empty selection
        boolean result = true;
        // An empty array gives false rather than a vacuous true; otherwise one directory outside a
        // source root makes the result false and stops the scan.
        if(directories.length == 0){
            result = false;
        }

        for (PsiDirectory directory : directories){
            if(!isSourceRootDescendant(directory)){
                result = false;
                break;
            }
        }
        return result;
    }

    private boolean isSourceRootDescendant(PsiDirectory directory){

        VirtualFile virtualFile = directory.getVirtualFile();

        return isSourceRootDescendant(virtualFile);
    }

    @Override
    public boolean isSourceRootDescendant(VirtualFile virtualFile){

        // Only main and test Java source roots count as accepted root types.
        Set<JpsModuleSourceRootType<?> > rootTypes = new HashSet<JpsModuleSourceRootType<?>>();
        rootTypes.add(JavaSourceRootType.SOURCE);
        rootTypes.add(JavaSourceRootType.TEST_SOURCE);
        List<VirtualFile> sourceRoots = ProjectRootManager.getInstance(project).getModuleSourceRoots(rootTypes);

        // getSourceRootForFile gives the source root containing the file, or null outside any; the
        // membership test then rejects roots of any other type.
        VirtualFile sourceRoot = ProjectRootManager.getInstance(project).getFileIndex().getSourceRootForFile(virtualFile);
        if(sourceRoot != null && sourceRoots.contains(sourceRoot)){
            return true;
        }
        return false;
    }
}

package com.cytalia.lft.services;

import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;

import org.jetbrains.annotations.NotNull;

/**
 * Provides IntelliJ Project extensions.
 */
public abstract class ProjectService {
	/**
	 * Per-project service, so each Project gets its own instance.
	 */
	public static ProjectService getInstance(Project project) {
		return ServiceManager.getService(project, ProjectService.class);
	}

	/**
	 * Add the given library to the Maven model from the module configuration.
	 *
	 * @param module from the module configuration.
	 * @param libraryName the name of the library to be added.
	 * @param libraryPath the path to the library to be added.
	 * @param jarName the name of the jar to be added.
	 */
	public abstract void addLibrary(ModifiableRootModel module, String libraryName, String libraryPath, String jarName);

	/**
	 * Same as the four-argument addLibrary, plus the name of the javadoc jar.
	 */
	public abstract void addLibrary(ModifiableRootModel rootModel, String libraryName, String libraryPath, String jarName, String javadocName);

	public abstract void addToExistingLibrary(ModifiableRootModel rootModel, String libraryName, String libraryPath, String jarName);

	/**
	 * Add the contents of the given libraries directory as module libraries to the Maven model of the given module.
	 *
	 * @param module from the module configuration.
	 * @param libraryName name of the library.
	 * @param libraryDirectory path to the libraries directory.
	 */
	public abstract void addLibrariesDirectory(ModifiableRootModel module, String libraryName, String libraryDirectory);

	/**
	 * Add the contents of the given libraries directory as module libraries to the Maven model of the given module.
	 *
	 * @param module from the module configuration.
	 * @param libraryName name of the library.
	 * @param libraryDirectory path to the libraries directory.
	 * @param javadocFile path of the javadoc jar.
	 */
	public abstract void addLibrariesDirectory(ModifiableRootModel module, String libraryName, String libraryDirectory, String javadocFile);

	/**
     * Find or create source root or resources root folder with a given path.
     *
     * @param requestor {@code java}, {@code test}, {@code resources} or {@code test_resources}.
     * @param contentEntry the contentEntry.
     * @param folderPath the path of the folder to find or create.
     *
     * @return the virtual file created.
     */
    public abstract VirtualFile findOrCreateFolder(Object requestor, ContentEntry contentEntry, String folderPath);

	/**
	 * Finds or creates a folder added to a parent folder.
	 *
	 * @param requestor the requestor of the new folder.
	 * @param baseDirectory the base directory of the parent folder.
	 * @param folderPath the path of the folder to add.
	 *
	 * @return the parent folder.
	 */
	public abstract VirtualFile addFolder(Object requestor, VirtualFile baseDirectory, String folderPath);

	/**
	 * Adds a source folder to a module that doesn't belong to a maven model.
	 *
	 * @param contentEntry the entry to add the new folder to.
	 * @param src the folder to function as src.
	 * @param testSourceFolder whether or not the source folder is used for test sources.
	 */
	public abstract void addSourceFolder(ContentEntry contentEntry, VirtualFile src, boolean testSourceFolder);

	/**
	 * Adds a resources folder to a module that doesn't belong to a maven model.
	 *
	 * @param contentEntry the entry to add the new folder to.
	 * @param virtualFile the folder to function as resources.
	 */
	public abstract void addResourcesFolder(ContentEntry contentEntry, VirtualFile virtualFile);
	/**
	 * Add a folder as generated source root.
	 *
	 * @param generatedFolder the root to add.
	 */
	public abstract void addGeneratedSourceFolder(@NotNull PsiDirectory generatedFolder);

	/**
	 * Add a folder as generated source root.
	 *
	 * @param rootModel the root model.
	 * @param generatedFolder the folder to set as generated source root.
	 */
	public abstract void addGeneratedSourceFolder(@NotNull ModifiableRootModel rootModel, @NotNull VirtualFile generatedFolder);

	/**
	 * Applies all changes made to the given rootModel.
	 *
	 * @param rootModel whose changes to commit.
	 */
	public abstract void refresh(ModifiableRootModel rootModel);

	/**
	 * Returns if all given directories are either src roots or descendants of src roots.
	 *
	 * @param dirs List of directories to be tested.
	 * @return True or false.
	 */
	public abstract boolean areAllDirectoriesSrcDescendants(PsiDirectory[] dirs);

	/**
	 * Returns if the given file is under a source root.
	 *
	 * @param file The file to be tested.
	 * @return True or false.
	 */
	public abstract boolean isSourceRootDescendant(VirtualFile file);
}

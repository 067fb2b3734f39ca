/*
 * Static helpers over the Eclipse workspace and JDT model for test projects: they find source
 * folders from a project's raw classpath, create folders and package folders, add classpath
 * entries without duplicating a path, add the Java nature, and read package names.
 * createApplicationModelJavaFile drives the main chain: it makes sure the appmodels folder exists
 * and is on the classpath, creates the package folders beneath it, then creates or overwrites the
 * Java file. Project folders are found by looking up the project in the workspace root under the
 * Java project's element name. All classpath changes go through addClassPathEntryToProject, which
 * rewrites the whole raw classpath on every call.
 */
package com.cytalia.lft.plugin.common;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathAttribute;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.ui.IWorkingSet;
import org.eclipse.ui.IWorkingSetManager;
import org.eclipse.ui.PlatformUI;

public class JavaProjectService {
	/**
	 * One static logger shared by all the static helpers; used to report a missing source folder
	 * and working set changes.
	 */
	private static ILeanFTLogger logger = Logger.getLogger(JavaProjectService.class);
	/**
	 * Scans raw classpath entries in order and returns the path of the first source entry, a
	 * workspace full path such as /Proj/src; returns null when the project has no source entry.
	 */
	public static IPath getProjectSourceFolderPath(IJavaProject javaProject) throws JavaModelException
	{
        IClasspathEntry[] classPathEntries =  javaProject.getRawClasspath();

        for (IClasspathEntry classPathEntry: classPathEntries)
        {
            if (classPathEntry.getEntryKind() == IClasspathEntry.CPE_SOURCE)
            {
                return  classPathEntry.getPath();
            }
        }

        return null;
	}
	
	/**
	 * Collects the path of every source entry in classpath order; returns an empty list, never
	 * null, when there are none.
	 */
	public static List<IPath> getProjectSourceFoldersPath(IJavaProject javaProject) throws JavaModelException
	{
        IClasspathEntry[] classPathEntries =  javaProject.getRawClasspath();
        List<IPath> sourceFoldersPathsList=new ArrayList<IPath>();
        for (IClasspathEntry classPathEntry: classPathEntries)
        {
            if (classPathEntry.getEntryKind() == IClasspathEntry.CPE_SOURCE)
            {
                sourceFoldersPathsList.add(classPathEntry.getPath());
            }
        }
        return sourceFoldersPathsList;	
	}
	
	/**
	 * Returns only a handle; the folder may not exist yet, so callers check exists() or create it.
	 */
	public static IFolder getAppModelsSourceFolder(IJavaProject javaProject) {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(javaProject.getElementName());
		return project.getFolder(Constants.APPMODELS_SOURCE_FOLDER);		
	}
	
	/**
	 * Mirrors a package folder under appmodels: the project-relative path minus its first segment
	 * is appended to appmodels, so a folder at src/com/acme maps to appmodels/com/acme. This
	 * assumes the source folder is one segment deep. Returns null when appmodels does not exist;
	 * the returned folder itself may not exist.
	 */
	public static IFolder getPackageUnderAppModels (IFolder sourcePackage, IJavaProject javaProject) {
		
		IFolder appModelsSrcFolder = getAppModelsSourceFolder(javaProject);
		if (!appModelsSrcFolder.exists()) {
			return null;
		}
		return appModelsSrcFolder.getFolder(sourcePackage.getProjectRelativePath().removeFirstSegments(1));
	}
	
	/**
	 * Safe to call repeatedly: the folder is created only when missing, and the source entry is
	 * added only if no classpath entry already has that path. Each call still rewrites the raw
	 * classpath.
	 */
	public static IContainer createAppModelsSourceFolder(IJavaProject javaProject, IProgressMonitor monitor) throws CoreException {
		IFolder appModelsSourceFolder = getAppModelsSourceFolder(javaProject);
		if (!appModelsSourceFolder.exists()) {
			appModelsSourceFolder.create(true, true, monitor);
		}
		
		IClasspathEntry appModelsSrcEntry = JavaCore.newSourceEntry(appModelsSourceFolder.getFullPath());
		addClassPathEntryToProject(javaProject, appModelsSrcEntry, monitor);
		
		return appModelsSourceFolder;
	}

	/**
	 * Resolves the first source entry only; see getProjectSourceFolders for projects with several
	 * source folders.
	 */
	public static IContainer getProjectSourceFolder(IJavaProject javaProject) throws JavaModelException {
		IPath sourceFolderPath = getProjectSourceFolderPath(javaProject);
		return getSourceFolderContainer(sourceFolderPath);
	
	}
	
	/**
	 * An element is null when its source entry points at a folder that is missing from the
	 * workspace, so the list length always equals the number of source entries.
	 */
	public static List<IContainer>  getProjectSourceFolders(IJavaProject javaProject) throws JavaModelException {
		List<IPath> sourceFolderPathList = getProjectSourceFoldersPath(javaProject);
		List<IContainer> sourceFolders=new ArrayList<IContainer>();
		for (IPath sourceFolderPath:sourceFolderPathList) {
			sourceFolders.add(getSourceFolderContainer(sourceFolderPath));
		}
		return sourceFolders;
	}

	/**
	 * The path is resolved from the workspace root, so it must be a full path starting with the
	 * project name, such as /Proj/src. A missing resource or a file at that path gives null and an
	 * error log entry.
	 */
	public static IContainer getSourceFolderContainer(IPath sourceFolderPath)
	{
        IResource resource =  ResourcesPlugin.getWorkspace().getRoot().findMember(sourceFolderPath);

        if (resource != null && resource.exists() && resource instanceof IContainer)
        {
            return (IContainer)resource;
        }
        logger.error("failed to get the java project source folder:" +sourceFolderPath.toString());
        return null;
	}
	
	public static IContainer getSourceFolderContainer(String sourceFolderPath)
	{
		return getSourceFolderContainer(new Path(sourceFolderPath));
	}

	/**
	 * Finds the Java project that owns the given source folder path; returns null when the folder
	 * cannot be resolved.
	 */
	public static IJavaProject getJavaProject(String sourceFolderName)
	{
		IContainer sourceFolderContainer = getSourceFolderContainer(sourceFolderName);
        if (sourceFolderContainer == null) {
        	return null;
        }

        return JavaCore.create(sourceFolderContainer.getProject());
	}

	/**
	 * Creates the named folder directly under the project root only if it is missing, with no
	 * progress monitor, and returns its handle either way.
	 */
	public static IFolder createProjectFolder(IJavaProject javaProject, String libFolderName)
			throws CoreException {
	    IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(javaProject.getElementName());		
		IFolder libFolder = project.getFolder(libFolderName);
		
		if (!libFolder.exists())
			libFolder.create(true, true, null);

		return libFolder;
	}
	
	/**
	 * Returns the named child folder, creating it only if it does not exist yet.
	 */
	public static IFolder createFolder(IFolder rootFolder, String childFolderName) throws CoreException {
			
		IFolder folder = rootFolder.getFolder(childFolderName);
		if (!folder.exists())
			folder.create(true, true, null);

		return folder;
	}
	
	/**
	 * Splits the dotted package name and walks down one segment at a time, creating each missing
	 * folder: "com.acme.models" ensures com, com/acme and com/acme/models and returns the last
	 * one. Existing folders are reused, so repeated calls are harmless.
	 */
	public static IFolder createPackageUnderSourceFolder(IContainer sourceFolderContainer, String javaPackage, IProgressMonitor monitor)
			throws CoreException {
		String[] packageNames = javaPackage.split("\\."); //$NON-NLS-1$
		IFolder packageFolder = null;
		IContainer parentPackageFolder = sourceFolderContainer;
		for (String packageName : packageNames) {
			IPath packagePath = new Path(packageName);
			packageFolder = parentPackageFolder.getFolder(packagePath);
			if (!packageFolder.exists()) {
				packageFolder.create(true, true, monitor);
			}
			parentPackageFolder = packageFolder;
		}
		
		return packageFolder;
	}
	
	/**
	 * Setting up the source folder and classpath entry comes before creating the package so the
	 * new folders sit inside a registered source root.
	 */
	public static void createApplicationModelJavaFile(String javaFileContent, IJavaProject javaProject, String applicationModelPackage, String fileNameWithoutExtension) throws CoreException {
		//get application models folder - if not exist create
		IProgressMonitor progressMonitor = new NullProgressMonitor();
		IContainer appModelsSourceFolderContainer = JavaProjectService.createAppModelsSourceFolder(javaProject, progressMonitor);
		IFolder appModelsPackageFolder = JavaProjectService.createPackageUnderSourceFolder(appModelsSourceFolderContainer, applicationModelPackage, progressMonitor);
		
		//create file to add to package
		IFile applicationModelJavaFile = appModelsPackageFolder.getFile(new Path(fileNameWithoutExtension + Constants.TEST_JAVA_FILE_EXTENSION));

		// An existing file is overwritten with force and local history kept; only a newly created
		// file gets its charset set to UTF-8 explicitly.
		if(applicationModelJavaFile.exists()){
			applicationModelJavaFile.setContents(new ByteArrayInputStream(javaFileContent.getBytes(StandardCharsets.UTF_8)), true, true, null);
		}else{
			applicationModelJavaFile.create(new ByteArrayInputStream(javaFileContent.getBytes(StandardCharsets.UTF_8)), true, null);
			applicationModelJavaFile.setCharset(StandardCharsets.UTF_8.toString(), progressMonitor);

		}
	}	
	
	/**
	 * Does nothing for an empty array, so no working set manager call or log line happens then.
	 */
	public static void addToWorkingSets(IJavaProject javaProject, IWorkingSet[] workingSet) {
		if (workingSet.length>0){
			IWorkingSetManager workingSetManager= PlatformUI.getWorkbench().getWorkingSetManager();
			workingSetManager.addToWorkingSets(javaProject, workingSet);
			logger.info("Project added to working set(s)");
		}		
	}
	
	/**
	 * Returns the directory that holds the code location this class was loaded from: for a
	 * location of /opt/eclipse/plugins/x.jar the result is /opt/eclipse/plugins.
	 */
	public static String getRuntimePath() {
		File jarPath=new File(URI.create(JavaProjectService.class.getProtectionDomain().getCodeSource().getLocation().toString()));		
		return jarPath.getParentFile().getAbsolutePath();
	}

	/**
	 * When docJarPath is given, attaches a Javadoc location written as a jar URL, "jar:file:/" +
	 * docJarPath + "!/"; with null no attributes are set. The entry has no source attachment, is
	 * not exported, and is added through the duplicate check.
	 */
	public static void addExternalJarToProjectBuildPath(String jarPath, IJavaProject javaProject, String docJarPath, IProgressMonitor monitor) throws JavaModelException {

		IClasspathAttribute[] attributes = null;
		
		if (docJarPath != null){
			attributes = new IClasspathAttribute[] { JavaCore.newClasspathAttribute(IClasspathAttribute.JAVADOC_LOCATION_ATTRIBUTE_NAME, "jar:file:/"+docJarPath+"!/")};
		}

		IClasspathEntry classPathEntry = JavaCore.newLibraryEntry(new Path(jarPath), null, null, null, attributes, false);
		addClassPathEntryToProject(javaProject, classPathEntry, monitor);
	}
	
	/**
	 * Copies the current raw classpath, appends the new entry only if no existing entry has an
	 * equal path, and then sets the full list back. The check compares paths only, so an entry of
	 * another kind with the same path also blocks the add. setRawClasspath runs even when nothing
	 * changed.
	 */
	public static void addClassPathEntryToProject(IJavaProject javaProject, IClasspathEntry classPathEntry, IProgressMonitor monitor) throws JavaModelException{
		ArrayList<IClasspathEntry> classPathEntriesList = new ArrayList<IClasspathEntry>(); 
		for (IClasspathEntry classPath : javaProject.getRawClasspath()){
			classPathEntriesList.add(classPath);
		}

		boolean entryExists = false;
		for (IClasspathEntry entry : classPathEntriesList) {
			if(entry.getPath().equals(classPathEntry.getPath())) {
				entryExists = true;
				break;
			}
		}
		
		if(!entryExists)
			classPathEntriesList.add(classPathEntry);
		
		IClasspathEntry[] updatedClassPathEntries = new IClasspathEntry[classPathEntriesList.size()];
		javaProject.setRawClasspath(classPathEntriesList.toArray(updatedClassPathEntries), monitor);
	}
	
	/**
	 * Looks only at the direct children of the folder, not subfolders, and picks names ending in
	 * ".jar" with that exact case. Each jar is added through its own classpath rewrite, and jars
	 * already on the classpath by path are skipped.
	 */
	public static void addExternalJarsFromDirectoryToProjectBuildPath(String docLibFolder, IJavaProject javaProject, IProgressMonitor monitor) throws JavaModelException{
		for (File file : new File(docLibFolder).listFiles()) {
	        if(file.getName().endsWith(".jar")) {
	        	IClasspathEntry classPathEntry = JavaCore.newLibraryEntry(new Path(file.getAbsolutePath()), null, null, null, null, false);
	    	    addClassPathEntryToProject(javaProject, classPathEntry, monitor);
	        }
	    }
	}
	
	/**
	 * The file must sit inside a folder rather than directly under a project, because its parent
	 * is cast to IFolder.
	 */
	public static String getPackageNameFromFile(IFile file) {
		IFolder folder = (IFolder) file.getParent();		
		return getPackageNameFromFolder(folder);
	}

	/**
	 * Returns "" when the folder is not a Java element or has no package fragment ancestor; the
	 * default package also yields "" because that is its element name.
	 */
	public static String getPackageNameFromFolder(IFolder folder) {
		IJavaElement packageElement = JavaCore.create(folder);
		if( packageElement == null ) {
			return ""; //$NON-NLS-1$
		}
		
		IPackageFragment packageFragment = (IPackageFragment)packageElement.getAncestor(IJavaElement.PACKAGE_FRAGMENT);		
		String packageName = ""; //$NON-NLS-1$
		if(packageFragment != null)
		{
			packageName = packageFragment.getElementName();
		}
		
		return packageName;
	}

	/**
	 * Puts the Java nature first and shifts the existing natures after it, so [a, b] becomes
	 * [java, a, b]; the description must be set back on the project for the change to take effect.
	 */
	public static void addJavaNature(IProject project, IProgressMonitor monitor) throws CoreException {
	    IProjectDescription projectDescription = project.getDescription();
	    String[] prevNatures = projectDescription.getNatureIds();
	    String[] newNatures = new String[prevNatures.length + 1];
	    System.arraycopy(prevNatures, 0, newNatures, 1, prevNatures.length);
	    newNatures[0] = JavaCore.NATURE_ID;
	    projectDescription.setNatureIds(newNatures);
	    project.setDescription(projectDescription, monitor);		
	}
	

}

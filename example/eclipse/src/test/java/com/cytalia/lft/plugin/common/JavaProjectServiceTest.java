/*
 * Exercises JavaProjectService against a running workspace that EclipseHost starts once for the
 * class. Each test that touches the workspace creates a project under its own name, so the tests
 * share no resources, and that name is the first segment of every path they assert. The tests
 * cover the order of natures, finding source folders through the raw classpath, and the appmodels
 * folder that mirrors source packages. They also cover package names taken from folders, adding
 * external jars without duplicates, writing generated model classes, and reading the runtime path
 * from the class's code source.
 */
package com.cytalia.lft.plugin.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cytalia.lft.example.eclipse.EclipseExample;
import com.cytalia.lft.example.eclipse.EclipseHost;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JavaProjectServiceTest {
	/**
	 * A monitor that reports nothing. It is shared by every test here, and WorkbenchTest also
	 * reads it through this class name.
	 */
	static final NullProgressMonitor monitor = new NullProgressMonitor();

	@BeforeAll
	static void startEclipse() throws Exception {
		// Runs once before any test, because most tests reach the workspace through
		// ResourcesPlugin, JavaCore or EclipseExample.
		EclipseHost.start();
	}

	@Test
	void javaNatureComesFirst() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("nature");
		// A project created this way has a description with no natures, and opening it makes its
		// .project file readable.
		project.create(monitor);
		project.open(monitor);
		// a project checked out with a nature that this Eclipse lacks
		String file = new String(project.getFile(".project").getContents().readAllBytes(), "UTF-8");
		// Puts the Maven nature ahead of anything else in the natures list, so the project starts
		// with a foreign nature in first place.
		file = file.replace("<natures>", "<natures><nature>" + Constants.MAVEN_NATURE_ID + "</nature>");
		// Force is true so the write goes through even if the workspace copy differs from disk;
		// keepHistory is false because no local history is needed.
		project.getFile(".project").setContents(new ByteArrayInputStream(file.getBytes("UTF-8")), true, false, monitor);

		JavaProjectService.addJavaNature(project, monitor);
		// The expected order is Java first and the existing Maven nature second. Adding the nature
		// therefore has to put it in front rather than after the one already there.
		assertArrayEquals(new String[] { JavaCore.NATURE_ID, Constants.MAVEN_NATURE_ID }, project.getDescription().getNatureIds());
		// For a Java project handle, exists() is true only once the project carries the Java
		// nature.
		assertTrue(JavaCore.create(project).exists());
	}

	@Test
	void sourceFoldersAreFoundFromTheClasspath() throws Exception {
		IJavaProject javaProject = EclipseExample.javaProject("sources", monitor);
		// A new example project has a single source folder, src, reported as a full workspace
		// path.
		assertEquals("/sources/src", JavaProjectService.getProjectSourceFolderPath(javaProject).toString());
		JavaProjectService.createAppModelsSourceFolder(javaProject, monitor);
		// After appmodels is added, the list follows classpath order: the original src first, then
		// appmodels.
		List<IPath> paths = JavaProjectService.getProjectSourceFoldersPath(javaProject);
		assertEquals("[/sources/src, /sources/appmodels]", paths.toString());
		// The IFolder handles come in the same order as the paths, so index 1 is the appmodels
		// folder.
		assertEquals(javaProject.getProject().getFolder("appmodels"), JavaProjectService.getProjectSourceFolders(javaProject).get(1));
		assertEquals(javaProject, JavaProjectService.getJavaProject("/sources/src"));
		// A workspace path that names no existing folder resolves to no Java project, and null is
		// returned rather than an exception.
		assertNull(JavaProjectService.getJavaProject("/sources/missing"));
		// .project is a file at the project root, not inside a source folder, so no container is
		// found.
		assertNull(JavaProjectService.getSourceFolderContainer("/sources/.project"));
	}

	@Test
	void appModelsFolderMirrorsPackagesOnce() throws Exception {
		IJavaProject javaProject = EclipseExample.javaProject("mirror", monitor);
		// The dotted package name becomes nested folders, so com.acme.pages turns into
		// src/com/acme/pages.
		IFolder source = JavaProjectService.createPackageUnderSourceFolder(JavaProjectService.getProjectSourceFolder(javaProject), "com.acme.pages", monitor);
		assertEquals("/mirror/src/com/acme/pages", source.getFullPath().toString());
		// Before appmodels exists there is nothing to mirror into, so the lookup gives null.
		assertNull(JavaProjectService.getPackageUnderAppModels(source, javaProject));

		JavaProjectService.createAppModelsSourceFolder(javaProject, monitor);
		// The second call must not add a second classpath entry.
		JavaProjectService.createAppModelsSourceFolder(javaProject, monitor);
		// Two raw entries means src plus one appmodels entry; the new project starts with only the
		// src entry, as the libraries test shows when its jar lands at index 1.
		assertEquals(2, javaProject.getRawClasspath().length);
		// The mirror keeps the package segments and swaps src for appmodels.
		assertEquals("/mirror/appmodels/com/acme/pages", JavaProjectService.getPackageUnderAppModels(source, javaProject).getFullPath().toString());
	}

	@Test
	void packageNamesComeFromSourceFolders() throws Exception {
		IJavaProject javaProject = EclipseExample.javaProject("names", monitor);
		IFolder tests = JavaProjectService.createPackageUnderSourceFolder(JavaProjectService.getProjectSourceFolder(javaProject), "com.acme.tests", monitor);
		// Creating a package that already exists hands back an equal handle rather than failing.
		assertEquals(tests, JavaProjectService.createPackageUnderSourceFolder(JavaProjectService.getProjectSourceFolder(javaProject), "com.acme.tests", monitor));
		IFile model = tests.getFile("Login.tsrx");
		// The file's content is irrelevant; only the folder it sits in decides the package name.
		model.create(new ByteArrayInputStream(new byte[0]), true, monitor);

		assertEquals("com.acme.tests", JavaProjectService.getPackageNameFromFile(model));
		// The parent of com/acme/tests is com/acme, which joins with dots to com.acme.
		assertEquals("com.acme", JavaProjectService.getPackageNameFromFolder((IFolder) tests.getParent()));
		IFolder lib = JavaProjectService.createProjectFolder(javaProject, Constants.LIB_FOLDER);
		// lib/docs is outside every source folder, and its package name is the empty string rather
		// than null.
		assertEquals("", JavaProjectService.getPackageNameFromFolder(JavaProjectService.createFolder(lib, "docs")));
	}

	@Test
	void libraryEntriesAreAddedOnce(@TempDir Path jars) throws Exception {
		IJavaProject javaProject = EclipseExample.javaProject("libraries", monitor);
		Files.createFile(jars.resolve("a.jar"));
		Files.createFile(jars.resolve("notes.txt"));
		// The folder holds one jar, one text file and a directory whose name contains .jar. Of
		// these, only a.jar is expected on the build path.
		Files.createDirectory(jars.resolve("b.jar.d"));
		String sdkJar = jars.resolve("a.jar").toString();

		// Adds a.jar together with a documentation location.
		JavaProjectService.addExternalJarToProjectBuildPath(sdkJar, javaProject, "/sdk/docs.jar", monitor);
		// The directory scan meets a.jar a second time; the count of two entries below shows it is
		// not added again.
		JavaProjectService.addExternalJarsFromDirectoryToProjectBuildPath(jars.toString(), javaProject, monitor);
		IClasspathEntry[] entries = javaProject.getRawClasspath();
		assertEquals(2, entries.length);
		assertEquals(sdkJar, entries[1].getPath().toString());
		assertEquals("jar:file://sdk/docs.jar!/", entries[1].getExtraAttributes()[0].getValue());
	}

	@Test
	void applicationModelClassIsWrittenAndRewritten() throws Exception {
		IJavaProject javaProject = EclipseExample.javaProject("generated", monitor);
		JavaProjectService.createApplicationModelJavaFile("class Login {}", javaProject, "com.acme", "Login");
		// Writing the same package and class again replaces the first content, and the é checks
		// that non-ASCII text survives the round trip.
		JavaProjectService.createApplicationModelJavaFile("class Login { int \u00e9; }", javaProject, "com.acme", "Login");

		IFile file = javaProject.getProject().getFile("appmodels/com/acme/Login.java");
		// The charset is set on the file itself, so editors decode it as UTF-8 whatever the
		// workspace default is.
		assertEquals("UTF-8", file.getCharset());
		assertEquals("class Login { int \u00e9; }", new String(file.getContents().readAllBytes(), "UTF-8"));
		// Writing a model class also registers appmodels as the second raw classpath entry.
		assertEquals("/generated/appmodels", javaProject.getRawClasspath()[1].getPath().toString());
	}

	@Test
	void runtimePathIsTheFolderOfTheLibrary(@TempDir Path dir) throws Exception {
		// the library loaded from a folder whose name has a space
		Path library = Path.of(JavaProjectService.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		// The link's name contains a space, which Path.toUri escapes in the URL handed to the
		// loader. The expected value, however, is the plain file-system path.
		Path folder = Files.createSymbolicLink(dir.resolve("plug ins"), library.getParent());
		String name = JavaProjectService.class.getName();
		// The loader sees the library only through the symlinked folder, and it delegates to the
		// test's class loader for everything else.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { folder.resolve(library.getFileName()).toUri().toURL() }, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
				// findClass defines a fresh copy from the symlinked URL, so that copy's code
				// source lies inside plug ins. super.loadClass would instead return the copy the
				// parent already loaded.
				return name.equals(className) ? findClass(className) : super.loadClass(className, resolve);
			}
		}) {
			// getRuntimePath is static, so it is invoked with a null receiver. The expected value
			// is the symlinked folder holding the library, not the link's resolved target.
			assertEquals(folder.toString(), loader.loadClass(name).getMethod("getRuntimePath").invoke(null));
		}
	}
}

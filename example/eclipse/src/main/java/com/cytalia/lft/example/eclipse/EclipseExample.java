/*
 * Drives the plug-in service and the project helpers against a workbench that EclipseHost runs in
 * this JVM. Plug-in start and clean-up go through display.syncExec, so they run on the workbench's
 * UI thread while main waits, and the project, file and class path work runs on the main thread
 * between them. The application model file is copied from the class path into the project, read
 * back by the serializer and turned into Java source. The result is printed with the project's
 * source folders, source packages and raw class path.
 */
package com.cytalia.lft.example.eclipse;

import com.cytalia.lft.commonUtilities.configuration.ConfigurationProvider;
import com.cytalia.lft.plugin.common.Constants;
import com.cytalia.lft.plugin.common.JavaProjectService;
import com.cytalia.lft.plugin.common.Messages;
import com.cytalia.lft.plugin.common.PluginService;
import com.cytalia.lft.plugin.common.codegeneration.ApplicationModelCodeGenerator;
import com.cytalia.lft.xmlSerializer.ApplicationModel;
import com.cytalia.lft.xmlSerializer.XmlSerializer;
import com.hp.lft.sdk.web.Browser;

import java.nio.file.Paths;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.swt.widgets.Display;

/**
 * Starts Eclipse with its workbench, initialises the plug-in service (the engine stand-in starts, the licence is
 * refused, the message is answered Cancel) and, in a new Java project, writes the application model class of
 * SearchPage.tsrx through 005_common's helpers; then prints what the project holds.
 */
public class EclipseExample {

	public static void main(String[] args) throws Exception {
		try {
			// The finally block shuts the host down even when run throws.
			run(EclipseHost.workbench());
		} finally {
			EclipseHost.stop();
		}
	}

	private static void run(Display display) throws Exception {
		display.syncExec(() -> {
			// The answer is queued before initPlugin because both run on this thread, and the
			// polling timer fires only while the thread handles events, as it does while a dialog
			// is open. The list is filled with the dialog's labels when the button is pressed and
			// stays empty if no dialog opens.
			List<String> dialog = EclipseHost.answerNextDialog(Messages.Cancel);
			PluginService.getInstance().initPlugin();
			System.out.println("Dialog " + dialog + " answered " + Messages.Cancel);
			System.out.println("Plug-in disabled: " + PluginService.getInstance().getPluginDisabled());
		});

		IProgressMonitor monitor = new NullProgressMonitor();
		IJavaProject javaProject = javaProject("demo", monitor);
		IProject project = javaProject.getProject();
		JavaProjectService.createAppModelsSourceFolder(javaProject, monitor);
		IFolder pages = JavaProjectService.createPackageUnderSourceFolder(JavaProjectService.getProjectSourceFolder(javaProject), "demo.pages", monitor);
		IFile tsrx = pages.getFile("SearchPage" + Constants.APPMODEL_FILE_EXTENSION);
		tsrx.create(EclipseExample.class.getResourceAsStream("/SearchPage.tsrx"), true, monitor);

		// Reads the copied file through its file-system location; the path overload returns null
		// for a document that breaks the schema instead of throwing.
		ApplicationModel model = new XmlSerializer().deSerialize(tsrx.getLocation().toString());
		String packageName = JavaProjectService.getPackageNameFromFile(tsrx);
		String code = ApplicationModelCodeGenerator.generateCodeForApplicationModel(model, packageName, "SearchPage", true);
		JavaProjectService.createApplicationModelJavaFile(code, javaProject, packageName, "SearchPage");
		// Takes the jar that holds the SDK's Browser class from its code source; going through
		// toURI decodes escaped characters such as spaces in the path.
		String sdkJar = Paths.get(Browser.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
		String javadoc = Paths.get(ConfigurationProvider.getConfiguration().getJavaSdkLocation(), Constants.DOCS_FOLDER, "javadoc.jar").normalize().toString();
		JavaProjectService.addExternalJarToProjectBuildPath(sdkJar, javaProject, javadoc, monitor);

		for (IContainer folder : JavaProjectService.getProjectSourceFolders(javaProject)) {
			System.out.println("Source folder: " + folder.getFullPath());
		}
		for (IPackageFragment fragment : javaProject.getPackageFragments()) {
			// Only packages under source roots are listed, which leaves out those inside the added
			// jar; the unnamed default package is skipped.
			if (fragment.getKind() == IPackageFragmentRoot.K_SOURCE && !fragment.isDefaultPackage()) {
				System.out.println("Package: " + fragment.getElementName() + " " + fragment.getPath());
			}
		}
		for (IClasspathEntry entry : javaProject.getRawClasspath()) {
			System.out.println("Classpath: " + entry);
		}
		System.out.println(new String(project.getFile("appmodels/demo/pages/SearchPage.java").getContents().readAllBytes()));

		display.syncExec(() -> PluginService.getInstance().cleanupPlugin());
	}

	/** A new Java project whose only source folder is src. */
	public static IJavaProject javaProject(String name, IProgressMonitor monitor) throws Exception {
		// getProject returns only a handle, so the project must be created and opened before the
		// Java nature is added. The raw class path set below replaces any earlier one and holds
		// only the src entry, with no JRE container.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		project.create(monitor);
		project.open(monitor);
		JavaProjectService.addJavaNature(project, monitor);
		IJavaProject javaProject = JavaCore.create(project);
		IFolder src = JavaProjectService.createProjectFolder(javaProject, "src");
		javaProject.setRawClasspath(new IClasspathEntry[] { JavaCore.newSourceEntry(src.getFullPath()) }, monitor);
		return javaProject;
	}
}

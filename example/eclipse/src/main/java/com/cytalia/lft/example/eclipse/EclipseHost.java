package com.cytalia.lft.example.eclipse;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.connect.FrameworkUtilHelper;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.framework.wiring.BundleRevision;
import org.osgi.framework.wiring.BundleWire;
import org.osgi.framework.wiring.BundleWiring;
import org.osgi.framework.wiring.FrameworkWiring;

/**
 * Runs Eclipse in this JVM, as the Eclipse launcher would: an Equinox framework over the bundle jars of the
 * class path (classes come from the class path, the bundles give activators, services and extensions), and on
 * demand the workbench on a thread of its own. One framework per JVM.
 */
public class EclipseHost {

	private static final Map<Path, Bundle> bundlesByJar = new HashMap<>();
	private static Framework framework;
	private static Path area;
	private static Display display;
	private static Thread ui;
	private static final List<Bundle> started = new ArrayList<>();

	/** Maps each class of a bundle jar on the class path to its bundle (FrameworkUtil.getBundle). */
	public static class BundleFinder implements FrameworkUtilHelper {
		@Override
		public Optional<Bundle> getBundle(Class<?> classFromBundle) {
			try {
				return Optional.ofNullable(bundlesByJar.get(Paths.get(classFromBundle.getProtectionDomain().getCodeSource().getLocation().toURI())));
			} catch (Exception e) {
				return Optional.empty();
			}
		}
	}

	/** Starts the framework with the bundles of the class path; the workspace lives in a temp folder, deleted on exit. */
	public static synchronized void start() throws Exception {
		if (framework != null) {
			return;
		}
		area = Files.createTempDirectory("eclipse");
		Runtime.getRuntime().addShutdownHook(new Thread(EclipseHost::deleteArea));
		Map<String, String> config = new HashMap<>();
		config.put("osgi.parentClassloader", "app");
		config.put("org.osgi.framework.bootdelegation", "*");
		config.put("osgi.instance.area", area.resolve("workspace").toUri().toString());
		config.put("osgi.configuration.area", area.resolve("configuration").toUri().toString());
		config.put("org.osgi.framework.system.packages.extra", "org.w3c.css.sac;version=1.3.0,org.w3c.css.sac.helpers;version=1.3.0");
		framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
		framework.start();
		BundleContext context = framework.getBundleContext();

		List<Path> jars = new ArrayList<>();
		for (URL manifest : Collections.list(EclipseHost.class.getClassLoader().getResources("META-INF/MANIFEST.MF"))) {
			String url = manifest.toString();
			if (url.startsWith("jar:file:")) {
				Path jar = Paths.get(new URL(url.substring(4, url.indexOf("!/"))).toURI());
				try (JarFile file = new JarFile(jar.toFile())) {
					if (file.getManifest().getMainAttributes().getValue("Bundle-SymbolicName") != null) {
						jars.add(jar);
					}
				}
			}
		}
		jars.add(emptyBundle(area, "org.apache.batik.css", "1.19.0"));
		List<Bundle> bundles = new ArrayList<>();
		for (Path jar : jars) {
			if (!jar.getFileName().toString().startsWith("org.eclipse.osgi-")) {
				Bundle bundle = context.installBundle(jar.toUri().toString());
				bundlesByJar.put(jar, bundle);
				bundles.add(bundle);
			}
		}
		framework.adapt(FrameworkWiring.class).resolveBundles(bundles);
		// Eclipse's bundles and what they need; the project's own libraries run as plain jars
		Set<Bundle> seen = new HashSet<>();
		for (Bundle bundle : bundles) {
			if (bundle.getSymbolicName().startsWith("org.eclipse.") || bundle.getSymbolicName().equals("org.apache.felix.scr")) {
				startWithProviders(bundle, seen);
			}
		}
		// what the Eclipse launcher hands to an application: its (no) arguments
		context.registerService(IApplicationContext.class, (IApplicationContext) Proxy.newProxyInstance(EclipseHost.class.getClassLoader(),
				new Class<?>[] { IApplicationContext.class },
				(proxy, method, args) -> method.getName().equals("getArguments") ? Map.of(IApplicationContext.APPLICATION_ARGS, new String[0]) : null), null);
	}

	// the empty bundle stands for a jar that Maven Central serves without an OSGi manifest
	private static Path emptyBundle(Path folder, String name, String version) throws IOException {
		Manifest manifest = new Manifest();
		Attributes attributes = manifest.getMainAttributes();
		attributes.put(Attributes.Name.MANIFEST_VERSION, "1.0");
		attributes.putValue("Bundle-ManifestVersion", "2");
		attributes.putValue("Bundle-SymbolicName", name);
		attributes.putValue("Bundle-Version", version);
		Path jar = folder.resolve(name + ".jar");
		new JarOutputStream(new FileOutputStream(jar.toFile()), manifest).close();
		return jar;
	}

	private static void startWithProviders(Bundle bundle, Set<Bundle> seen) {
		if (!seen.add(bundle) || isFragment(bundle)) {
			return;
		}
		BundleWiring wiring = bundle.adapt(BundleWiring.class);
		if (wiring != null) {
			for (BundleWire wire : wiring.getRequiredWires(null)) {
				startWithProviders(wire.getProvider().getBundle(), seen);
			}
		}
		try {
			bundle.start();
			started.add(bundle);
		} catch (Exception e) {
			System.err.println("Bundle " + bundle.getSymbolicName() + " did not start: " + e);
		}
	}

	private static boolean isFragment(Bundle bundle) {
		return (bundle.adapt(BundleRevision.class).getTypes() & BundleRevision.TYPE_FRAGMENT) != 0;
	}

	/** Starts the workbench on a thread of its own (once) and returns its display. */
	public static synchronized Display workbench() throws Exception {
		if (display == null) {
			start();
			CountDownLatch up = new CountDownLatch(1);
			ui = new Thread(() -> {
				display = PlatformUI.createDisplay();
				try {
					PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
						@Override
						public String getInitialWindowPerspectiveId() {
							return null;
						}

						@Override
						public void postStartup() {
							up.countDown();
						}
					});
				} finally {
					up.countDown();
					display.dispose();
				}
			}, "workbench");
			ui.start();
			up.await();
			if (!PlatformUI.isWorkbenchRunning()) {
				throw new IllegalStateException("The workbench did not start; see the workspace's .metadata/.log");
			}
		}
		return display;
	}

	/**
	 * Answers the next dialog that opens with the button of that text, as a user would; call it on the UI thread
	 * before the dialog opens. The returned list gets the dialog's label texts.
	 */
	public static List<String> answerNextDialog(String button) {
		List<String> texts = new ArrayList<>();
		display.timerExec(100, new Runnable() {
			@Override
			public void run() {
				for (Shell shell : display.getShells()) {
					texts.clear();
					if (shell.getData() instanceof Dialog && press(shell, button, texts)) {
						return;
					}
				}
				display.timerExec(100, this);
			}
		});
		return texts;
	}

	private static boolean press(Composite parent, String button, List<String> texts) {
		for (Control control : parent.getChildren()) {
			if (control instanceof Label) {
				if (!((Label) control).getText().isEmpty()) {
					texts.add(((Label) control).getText());
				}
			} else if (control instanceof Button && ((Button) control).getText().equals(button)) {
				control.notifyListeners(SWT.Selection, new Event());
				return true;
			} else if (control instanceof Composite && press((Composite) control, button, texts)) {
				return true;
			}
		}
		return false;
	}

	/** Closes the workbench, lets running jobs end, saves the workspace and stops the framework. */
	public static synchronized void stop() throws Exception {
		if (framework == null) {
			return;
		}
		if (display != null) {
			display.syncExec(() -> PlatformUI.getWorkbench().close());
			ui.join();
			display = null;
		}
		Job.getJobManager().suspend();
		Job.getJobManager().join(null, null);
		ResourcesPlugin.getWorkspace().save(true, null);
		for (int i = started.size() - 1; i >= 0; i--) {
			started.get(i).stop();
		}
		started.clear();
		framework.stop();
		framework.waitForStop(10000);
		framework = null;
	}

	private static void deleteArea() {
		try (Stream<Path> files = Files.walk(area)) {
			files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
		} catch (IOException e) {
			System.err.println("Could not delete " + area + ": " + e);
		}
	}
}

/*
 * Runs plug-in code that needs a live workbench: the licence check during plug-in start and
 * cleanup, the UiServiceImpl message dialogs, and adding a project to working sets. The helper ui
 * runs a job on the display's thread and hands back its result. answer arms
 * EclipseHost.answerNextDialog with a button before the call that opens the dialog, then returns
 * the dialog's texts followed by what the call returned. startWorkbench writes a config file
 * before the workbench exists, and every test depends on that ordering.
 */
package com.cytalia.lft.plugin.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cytalia.lft.commonUtilities.configuration.ConfigurationProvider;
import com.cytalia.lft.example.eclipse.EclipseExample;
import com.cytalia.lft.example.eclipse.EclipseHost;
import com.cytalia.lft.sdkUtilities.serverLaunch.ServerLaunchUtils;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkingSet;
import org.eclipse.ui.IWorkingSetManager;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WorkbenchTest {
	/**
	 * Set once by startWorkbench; every ui call runs on it.
	 */
	static Display display;

	@BeforeAll
	static void startWorkbench() throws Exception {
		Path config = Paths.get(System.getProperty("user.home"), ".leanft", "config", "config.json");
		Files.createDirectories(config.getParent());
		// Binding port 0 on loopback lets the system choose a free port. The socket closes at the
		// end of the try, so the port is released before anything else needs it.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Files.writeString(config, "{\"port\": " + socket.getLocalPort() + "}");
		}
		// Started only after the config file is written, so it exists when the workbench comes up.
		display = EclipseHost.workbench();
	}

	// runs on the UI thread, as the plug-in's callers do
	static <T> T ui(Callable<T> job) {
		// syncExec blocks until the job has run, and the AtomicReference carries its result out of
		// the lambda.
		AtomicReference<T> result = new AtomicReference<>();
		display.syncExec(() -> {
			try {
				result.set(job.call());
			} catch (Exception e) {
				// A Runnable cannot throw checked exceptions, so those from the job are wrapped.
				throw new RuntimeException(e);
			}
		});
		return result.get();
	}

	@Test
	void refusedLicenceDisablesThePlugin() throws Exception {
		List<String> dialog = ui(() -> {
			// The answer is armed before initPlugin, so the licence dialog that initPlugin opens
			// is answered with Cancel.
			List<String> texts = EclipseHost.answerNextDialog(Messages.Cancel);
			PluginService.getInstance().initPlugin();
			return texts;
		});
		// Exactly one dialog appeared, and its text is the no-valid-licence message.
		assertEquals(List.of(Messages.NoValidLicenseLinuxMac), dialog);
		assertTrue(PluginService.getInstance().getPluginDisabled());
		// Refusing the licence disables the plug-in, yet the server is still reported ready.
		assertTrue(new ServerLaunchUtils().isServerReady());

		ui(() -> {
			PluginService.getInstance().cleanupPlugin();
			return null;
		});
		// After cleanup the server no longer reports ready, and the preferences file is left in
		// place.
		assertFalse(new ServerLaunchUtils().isServerReady());
		assertTrue(Files.exists(Paths.get(ConfigurationProvider.getConfiguration().getPreferencesLocation(), Constants.PLUGIN_PREFERENCES_NAME)));
	}

	@Test
	void messagesShowTheirTextAndReturnTheAnswer() {
		// The service is built on the UI thread, like every other call into it.
		UiServiceImpl uiService = ui(UiServiceImpl::new);
		// Each expected pair is the dialog text and then the returned value: Retry gives true,
		// Cancel gives false, and the void messages give the string null.
		assertEquals(List.of(Messages.LaunchEngine_conflictingProcess, "true"), answer(Messages.Retry, () -> uiService.showConflictingProcessErrorMessage()));
		assertEquals(List.of(Messages.NoDesignLicense, "false"), answer(Messages.Cancel, () -> uiService.showNoDesignLicenseMessage()));
		assertEquals(List.of(Messages.NoValidLicenseLinuxMac, "true"), answer(Messages.Retry, () -> uiService.showNoValidLicenseMessage()));
		assertEquals(List.of(Messages.LaunchServerGeneralError, "null"), answer(Messages.Ok, () -> {
			uiService.showLaunchServerGeneralErrorMessage();
			return null;
		}));
		assertEquals(List.of(Messages.LaunchLeanFtGeneralError, "null"), answer(Messages.Ok, () -> {
			uiService.showLaunchLeanFtGeneralErrorMessage();
			return null;
		}));
	}

	// the dialog's texts, then what the call returned
	static List<String> answer(String button, Callable<Boolean> message) {
		// The answer is armed first, then the call opens the dialog. The list of texts must be
		// mutable because the returned value is appended to it.
		return ui(() -> {
			List<String> texts = EclipseHost.answerNextDialog(button);
			texts.add(String.valueOf(message.call()));
			return texts;
		});
	}

	@Test
	void projectJoinsTheChosenWorkingSets() throws Exception {
		IJavaProject javaProject = EclipseExample.javaProject("sets", JavaProjectServiceTest.monitor);
		IWorkingSetManager manager = PlatformUI.getWorkbench().getWorkingSetManager();
		IWorkingSet workingSet = manager.createWorkingSet("Tests", new IAdaptable[0]);
		manager.addWorkingSet(workingSet);

		// An empty array of working sets leaves the set untouched, even when called off the UI
		// thread.
		JavaProjectService.addToWorkingSets(javaProject, new IWorkingSet[0]);
		assertEquals(0, workingSet.getElements().length);
		ui(() -> {
			// The non-empty call runs on the UI thread.
			JavaProjectService.addToWorkingSets(javaProject, new IWorkingSet[] { workingSet });
			return null;
		});
		// The working set must hold exactly the Java project and nothing else.
		assertArrayEquals(new IAdaptable[] { javaProject }, workingSet.getElements());
	}
}

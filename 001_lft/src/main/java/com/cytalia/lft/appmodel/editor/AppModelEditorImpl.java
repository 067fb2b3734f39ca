/*
 * Hosts a web-based application model editor inside an IDE file editor. A Swing panel wraps an
 * embedded Chromium browser that loads the editor page, and Java and the page call each other in
 * both directions. Java reaches the page only through callJavaScriptMethod, which invokes named
 * functions on the page's bridge object. The page reaches Java through window callbacks that are
 * registered each time a main-frame document loads. Model data moves as JSON through one Gson
 * instance: focus gain pushes the service's model into the page, while focus loss, save and close
 * pull the page's data back. A separate thread launches an object spy on demand and, on Windows,
 * relays spy messages over a named pipe, one reply per message, then restores the IDE window when
 * the spy exits.
 */
package com.cytalia.lft.appmodel.editor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cytalia.lft.appModelUtilities.HighlightModelUtils;
import com.cytalia.lft.appModelUtilities.HighlightService;
import com.cytalia.lft.appModelUtilities.IHighlightService;
import com.cytalia.lft.appModelUtilities.PreviewVriResult;
import com.cytalia.lft.appModelUtilities.applicationInfo.IApplicationInfo;
import com.cytalia.lft.appModelUtilities.communication.streamPipe.PipeListener;
import com.cytalia.lft.appModelUtilities.communication.streamPipe.StreamPipe;
import com.cytalia.lft.appModelUtilities.highlightModel.TestObject;
import com.cytalia.lft.commonUtilities.CommunicationHelper;
import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.commonUtilities.SpyService;
import com.cytalia.lft.commonUtilities.configuration.ConfigurationProvider;
import com.cytalia.lft.commonUtilities.osHelpers.OsRecognizerImpl;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.sdkUtilities.SdkInitializer;
import com.cytalia.lft.sdkUtilities.reflection.ITypeRegistryWrapper;
import com.cytalia.lft.sdkUtilities.reflection.TypeRegistryWrapper;
import com.cytalia.lft.services.PluginService;
import com.cytalia.lft.services.ThemeService;
import com.cytalia.lft.xmlSerializer.ApplicationModel;
import com.cytalia.lft.xmlSerializer.Property;
import com.cytalia.lft.xmlSerializer.PropertyTypeAdapter;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.colors.EditorColorsAdapter;
import com.intellij.openapi.editor.colors.EditorColorsManager;
import com.intellij.openapi.editor.colors.EditorColorsScheme;
import com.intellij.openapi.extensions.PluginId;
import com.intellij.openapi.fileChooser.FileChooser;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.openapi.wm.ex.WindowManagerEx;
import com.intellij.openapi.wm.impl.IdeFrameImpl;
import com.intellij.util.Consumer;
import com.teamdev.jxbrowser.chromium.Browser;

import com.teamdev.jxbrowser.chromium.BrowserType;
import com.teamdev.jxbrowser.chromium.DefaultLoadHandler;
import com.teamdev.jxbrowser.chromium.JSFunction;
import com.teamdev.jxbrowser.chromium.JSFunctionCallback;
import com.teamdev.jxbrowser.chromium.JSObject;
import com.teamdev.jxbrowser.chromium.JSValue;
import com.teamdev.jxbrowser.chromium.events.LoadAdapter;
import com.teamdev.jxbrowser.chromium.events.LoadEvent;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.apache.commons.codec.binary.Base64;

/**
 * The same instance is the focus listener for the browser's inner component and the Runnable
 * handed to new Thread by the LaunchSpy callback. run therefore executes off the EDT, and every
 * page call it makes is posted back with invokeLater.
 */
public class AppModelEditorImpl implements AppModelEditor, FocusListener,
		Runnable {

	private AppModelServices appModelServices;
	private JPanel contentPanel;
	/**
	 * This is null after dispose. A later callJavaScriptMethod then fails inside its try block,
	 * and the error is logged and null returned.
	 */
	private Browser browser;
	private BrowserView browserView;
	/**
	 * Only the page's LoadCompleted callback sets this to true. Until then focusGained sends
	 * nothing to the page.
	 */
	private boolean isLoaded;
	/**
	 * Mirrors the page's dirty state through setModified. updateData copies page data back only
	 * while this is true.
	 */
	private boolean isModified;
	/**
	 * Created at the end of create with PropertyTypeAdapter registered, so Property values in the
	 * model and in type-registry answers go through that adapter.
	 */
	private Gson gsonParser;
	private ITypeRegistryWrapper typeRegistryWrapper;
	private AppModelFileEditor fileEditor;
	private IHighlightService highlightService;
	private HighlightModelUtils highlightModelUtils;
	/**
	 * Non-null while a spy launched by run is alive. LaunchSpy uses it to refuse a second launch,
	 * and run and closeSpy reset it to null.
	 */
	private Process spyProcess;
	/**
	 * Names the pipe that the Windows spy is told to use. It is also sent to the page with
	 * onClientConnected and with each onMessage.
	 */
	private String pipeName;
	/**
	 * Set only on Windows. It doubles as the monitor that the pipe thread waits on and that
	 * SendMessage notifies.
	 */
	private StreamPipe pipe;
	/**
	 * Assigned only by LaunchSpy on non-Windows systems, which passes it to the spy. Otherwise it
	 * keeps its previous value, 0 by default, and LaunchSpy still returns it.
	 */
	private int spyPort;
	/**
	 * Set by the pipe thread when a message arrives, and cleared on the EDT once a reply has been
	 * attempted.
	 */
	private volatile boolean shouldAnswer;
	private ILeanFTLogger logger = Logger.getLogger(AppModelEditorImpl.class);
	/**
	 * Set while the add-image dialog is open, so the focus changes that dialog causes neither push
	 * data to the page nor pull it out. Only a real focusGained event clears it; the null events
	 * from selectNotify and LoadCompleted do not.
	 */
	private boolean ignoreFocusEvent;
	/**
	 * Records whether the IDE frame was full screen when MinimizeIde ran. restoreState reads it to
	 * decide whether to toggle full screen.
	 */
	private boolean isFullScreen;

	/**
	 * Fields are set up first and create runs last, so the panel, services, type registry and
	 * highlight helpers all exist before the browser starts loading the page.
	 */
	public AppModelEditorImpl(AppModelServices appModelServices,
			AppModelFileEditorImpl fileEditor) {
		logger.traceEntry(appModelServices, fileEditor);
		this.appModelServices = appModelServices;
		this.contentPanel = new JPanel(new BorderLayout());
		this.typeRegistryWrapper = new TypeRegistryWrapper();
		this.isLoaded = false;
		this.isModified = false;
		this.fileEditor = fileEditor;
		highlightService = new HighlightService();
		highlightModelUtils = new HighlightModelUtils();
		ignoreFocusEvent = false;
		// Each global color scheme change forwards the matching theme to the page through
		// themeHasChanged.
		EditorColorsManager.getInstance().addEditorColorsListener(
				new EditorColorsAdapter() {
					@Override
					public void globalSchemeChange(EditorColorsScheme scheme) {
						changeTheme(scheme.getName());
						super.globalSchemeChange(scheme);
					}
				}, this);
		// Builds the browser and starts the page load. gsonParser exists only once this has run
		// without an exception.
		create();
		logger.traceExit();
	}

	/**
	 * Runs on the thread started by LaunchSpy. It launches the spy, connects the pipe on Windows,
	 * blocks until the spy exits, then closes the pipe and brings the IDE back. Any exception is
	 * logged and ends the thread.
	 */
	@Override
	public void run() {
		try {
			// A new name is made on every launch, before the OS check, though only the Windows
			// path uses it.
			pipeName = UUID.randomUUID().toString();
			try {
				logger.debug("Launching spy from AppModel.");
				VirtualFile file = appModelServices.getFile();
				// Windows spies are started with the model file's name without extension, the pipe
				// name and the configured server address. Other systems pass only the port that
				// LaunchSpy chose.
				if ("Windows".equals(new OsRecognizerImpl().recognizeOs())) {
					spyProcess = SpyService.LaunchObjectSpyAsAppModelServer(
							file.getNameWithoutExtension()
							,pipeName
							,ConfigurationProvider
								.getConfiguration()
								.getCommunicationSettingsService()
								.getServerAddress());
				} else {
					spyProcess = SpyService.LaunchObjectSpyAsAppModelServer(spyPort);
				}
			} catch (IOException e) {
				// Without a spy there is nothing to connect to or wait for.
				logger.error(e);
				return;
			}

			// The pipe exists only on Windows; on other systems this thread only waits for the spy
			// to exit.
			if ("Windows".equals(new OsRecognizerImpl().recognizeOs())) {
				pipe = new StreamPipe();
				// The page is told about the connection only after the listener is attached, and
				// that call is posted to the EDT like every page call from this thread.
				pipe.connect(pipeName);
				pipe.listen(new AppModelPipeListener());
				ApplicationManager.getApplication().invokeLater(new Runnable() {
					@Override
					public void run() {
						callJavaScriptMethod("onClientConnected", pipeName);
					}
				});
			}

			// This blocks the spy thread, not the EDT, for the spy's whole life. Clearing the
			// field afterwards lets LaunchSpy start a new spy.
			spyProcess.waitFor();
			spyProcess = null;

			// pipe stays null on other systems, so only a Windows launch has a pipe to close here.
			if (pipe != null) {
				pipe.close();
			}
			// Restoring the window touches Swing frames, so the work is posted to the EDT.
			ApplicationManager.getApplication().invokeLater(new Runnable() {
				@Override
				public void run() {
					restoreState();
				}
			});
		} catch (Exception ex) {
			logger.error(ex);
		}
	}

	/**
	 * Undoes MinimizeIde. A frame that is not full screen is raised from iconified to normal. A
	 * full-screen frame, when isFullScreen is set, is toggled out of full screen and then back in.
	 * Nothing happens for a disposed project or a missing frame. This runs on the EDT after the
	 * spy exits and directly from the BringIdeToTop callback.
	 */
	private void restoreState() {
		logger.traceEntry();
		Project project = appModelServices.getProject();
		if (!project.isDisposed()) {
			final IdeFrameImpl ideFrame = (IdeFrameImpl) WindowManager
					.getInstance().getIdeFrame(project);
			if (ideFrame != null) {
				if (!ideFrame.isInFullScreen()) {
					if (ideFrame.getState() == Frame.ICONIFIED) {
						ideFrame.setState(Frame.NORMAL);
					}
				} else if (isFullScreen == true) {
					// Full screen is left and then re-entered in sequence. The second toggle waits
					// for the first through the callback instead of running right after it.
					ActionCallback callback = ideFrame.toggleFullScreen(false);
					callback.doWhenDone(new Runnable() {
						@Override
						public void run() {
							ideFrame.toggleFullScreen(true);
						}
					});
				}
			}
		}
		logger.traceExit();
	}

	/**
	 * Receives spy messages on the pipe's own listening thread. An interrupt during the wait is
	 * logged and ends the wait early.
	 */
	class AppModelPipeListener implements PipeListener {
		@Override
		public void onMessage(final String msg) {
			// Set before the page call is posted, so a quick reply finds it. This pipe thread then
			// waits on the pipe's monitor until the SendMessage handler has sent one reply and
			// cleared it, so only one reply goes out per incoming message.
			shouldAnswer = true;
			ApplicationManager.getApplication().invokeLater(new Runnable() {
				@Override
				public void run() {
					callJavaScriptMethod("onMessage", msg, pipeName);
				}
			});
			// The loop rechecks the flag under the same monitor that SendMessage locks, so a
			// spurious wakeup does not release the thread before the reply.
			synchronized (pipe) {
				try {
					while (shouldAnswer) {
						pipe.wait();
					}
				} catch (InterruptedException ex) {
					logger.error("Can't wait.", ex);
				}
			}
		}
	}

	@Override
	public JComponent getPanel() {
		return contentPanel;
	}

	/**
	 * Selecting the editor tab reuses the focus path with a null event, which loads model changes
	 * into the page. A null event never clears ignoreFocusEvent.
	 */
	@Override
	public void selectNotify() {
		focusGained(null);
	}

	/**
	 * Nothing is pulled from the page here. That happens on focusLost, beforeSave and beforeClose.
	 */
	@Override
	public void deselectNotify() {
	}

	@Override
	public boolean isModified() {
		return isModified;
	}

	/**
	 * Kills any running spy first, so run's waitFor returns and its thread finishes. The focus
	 * listener is then removed from the same child component that create registered it on, and
	 * only after that is the browser disposed and cleared.
	 */
	public void dispose() {
		logger.traceEntry();
		closeSpy();
		browserView.getComponent(0).removeFocusListener(this);
		browser.dispose();
		browser = null;
		logger.traceExit();
	}

	/**
	 * Pushes the service's current model into the page. It fetches the updated root, then either
	 * shows the service's error message, or starts change tracking and, if the service reports
	 * changed data, sends the model as JSON with setData. Real focus events, selectNotify and
	 * LoadCompleted all call this.
	 */
	@Override
	public void focusGained(FocusEvent e) {
		logger.traceEntry(e);
		logger.trace(e == null ? "" : e.paramString());
		// Every focus gain is skipped while the image dialog is open. Only a real event ends the
		// skip, so the first real focus gain after the dialog is itself ignored.
		if (ignoreFocusEvent) {
			logger.debug("Ignoring focusGained.");
			if (e != null) {
				ignoreFocusEvent = false;
				logger.debug("ignoreFocusEvent = false");
			}
			logger.traceExit();
			return;
		}
		// No model is sent until the page's LoadCompleted callback sets isLoaded. LoadCompleted
		// then replays this method.
		if (!isLoaded) {
			logger.debug("isLoaded == false");
			logger.traceExit();
			return;
		}
		// The root is fetched first, even when the error branch then does not use it.
		ApplicationModel root = appModelServices
				.getUpdatedApplicationModelRoot();
		if (appModelServices.getIsError()) {
			logger.debug("error");
			callJavaScriptMethod("setErrorMessage",
					appModelServices.getErrorMessage());
		} else {
			logger.debug("call startTrackChanges");
			// startTrackChanges is sent on every focus gain that is not in error, even when no new
			// data follows.
			callJavaScriptMethod("startTrackChanges");

			logger.debug("call getHasDataChanged");
			if (appModelServices.getHasDataChanged()) {
				logger.debug("call to parse");
				String jsonString = gsonParser.toJson(root,
						ApplicationModel.class);
				// A null or empty JSON string is logged and nothing is sent, so the page keeps its
				// current data.
				if (jsonString != null && jsonString.isEmpty() == false) {
					logger.debug("call to setData with: " + jsonString);
					callJavaScriptMethod("setData", jsonString);
				} else {
					logger.error("Failed to get application model json string");
				}
			}
		}
		logger.traceExit();
	}

	/**
	 * Pulls page data into the service and starts code generation, unless the image dialog is
	 * open. The work goes through a pooled thread that only posts it back to the EDT, so it runs
	 * after the current focus event has finished.
	 */
	@Override
	public void focusLost(FocusEvent e) {
		logger.traceEntry(e);
		logger.trace(e == null ? "" : e.paramString());
		// Unlike focusGained, a real event here never clears ignoreFocusEvent.
		if (ignoreFocusEvent) {
			logger.debug("Ignoring focusLost.");
			logger.traceExit();
			return;
		}
		ApplicationManager.getApplication().executeOnPooledThread(
				new Runnable() {
					@Override
					public void run() {
						ApplicationManager.getApplication().invokeLater(
								new Runnable() {
									@Override
									public void run() {
										logger.trace("-> focusLost.run");
										// The page's data must reach the service before code is
										// generated from it.
										updateData();
										appModelServices.generateCodeAsync();
										logger.trace("<- focusLost.run");
									}
								});
					}
				});
		logger.traceExit();
	}

	/**
	 * Copies the page's model back into the service only when the page reports changed data and
	 * the editor is marked modified. A page change without a SetDirty callback therefore stays in
	 * the page. When the service is in error, nothing is read and the service's last root and
	 * string are reset instead. Any exception, including bad JSON from getData, is logged and
	 * swallowed.
	 */
	@Override
	public void updateData() {
		logger.traceEntry();
		try {
			if (!appModelServices.getIsError()) {
				boolean hasDataChanged = false;
				// A null or non-boolean answer, such as when the page call fails, counts as no
				// change.
				JSValue hasDataChangedValue = callJavaScriptMethod("hasDataChanged");
				if (hasDataChangedValue != null
						&& hasDataChangedValue.isBoolean()) {
					hasDataChanged = hasDataChangedValue.getBooleanValue();
				}
				logger.trace(String.format("hasDataChanged = %s, isModified = %s",
						hasDataChanged, isModified));
				if (hasDataChanged && isModified) {
					String jsonString = null;
					JSValue jsonStringValue = callJavaScriptMethod("getData");
					// A non-string answer leaves jsonString null, and the service is then not
					// updated.
					if (jsonStringValue != null
							&& jsonStringValue.isString()) {
						jsonString = jsonStringValue.getStringValue();
						logger.trace("jsonString = " + jsonString);
					}
					if (jsonString != null) {
						ApplicationModel applicationModelRoot = gsonParser
								.fromJson(jsonString,ApplicationModel.class);
						appModelServices
								.updateApplicationModelRoot(applicationModelRoot);
					}
				}
			} else {
				appModelServices.resetLastApplicationModelRootAndString();
			}
		} catch (Exception ex) {
			logger.error(ex);
		}
		logger.traceExit();
	}

	/**
	 * Flushes page data, starts code generation, then clears the modified flag and tells the page
	 * the save happened. The flag must be cleared after updateData, because updateData copies
	 * nothing once isModified is false.
	 */
	@Override
	public void beforeSave() {
		logger.traceEntry();
		updateData();
		appModelServices.generateCodeAsync();
		setModified(false);
		callJavaScriptMethod("afterEditorSaved");
		logger.traceExit();
	}

	/**
	 * Flushes page data into the service and then saves the document. Unlike save and focus loss,
	 * no code generation starts here.
	 */
	@Override
	public void beforeClose() {
		logger.traceEntry();
		updateData();
		appModelServices.saveDocument();
		logger.traceExit();
	}

	/**
	 * Sends the file's name without its extension; for example, a file named Shop.model gives
	 * Shop.
	 */
	@Override
	public void updateClassName() {
		logger.traceEntry();
		VirtualFile file = appModelServices.getFile();
		String className = file.getNameWithoutExtension();
		callJavaScriptMethod("classNameHasChanged", className);
		logger.traceExit();
	}

	/**
	 * Builds the view: a JApplet in the content panel holds the BrowserView, whose first child
	 * gets the focus listener. A load listener registers the page callbacks and sends
	 * wrapperIsReady each time a main-frame document loads, and backspace navigation is turned
	 * off. Errors during browser setup are logged.
	 */
	private void create() {
		logger.traceEntry();
		final JApplet jApplet = new JApplet();
		contentPanel.add(jApplet);
		try {
			browser = new Browser(BrowserType.LIGHTWEIGHT);
			browserView = new BrowserView(browser);
			// The focus listener sits on the view's first child component, and dispose removes it
			// from that same child.
			browserView.getComponent(0).addFocusListener(this);
			browser.addLoadListener(new LoadAdapter() {
				@Override
				public void onDocumentLoadedInMainFrame(LoadEvent e) {
					logger.traceEntry(e);
					try {
						// Callbacks are set on window before wrapperIsReady, so they already exist
						// when the page reacts to that call.
						registerJavaScriptFunctionsHandlers();

						// For a file named Orders.model this sends {"className":"Orders"}.
						Map<String, String> initialData = new HashMap<>();
						initialData.put("className", appModelServices
								.getFile().getNameWithoutExtension());
						String initialDataJson = gsonParser.toJson(initialData);

						callJavaScriptMethod("wrapperIsReady", initialDataJson);

						// When this environment variable is set and not empty, an extra script tag
						// is added to the page head. An absolute path becomes a file URL; any
						// other value is used as given for the script src.
						String automationPath = System
								.getenv("LEANFT_APP_MODEL_AUTOMATION_PATH");
						if (automationPath != null
								&& automationPath.isEmpty() == false) {
							File automationFile = new File(automationPath);
							String scriptToEmbbedd = automationFile.isAbsolute() ? automationFile
									.toURI().toURL().toString()
									: automationPath;
							logger.info("onDocumentLoadedInMainFrame: Going to inject automation script with the following path:"
									+ scriptToEmbbedd);
							String injectionScript = "var script = document.createElement('script');"
									+ "script.src = '"
									+ scriptToEmbbedd
									+ "';"
									+ "document.documentElement.getElementsByTagName('head')[0]"
									+ ".appendChild(script);";
							browser.executeJavaScriptAndReturnValue(injectionScript);
						}
					} catch (Exception ex) {
						logger.error(ex);
					}
					logger.traceExit();
				}
			});

			// Keeps backspace from navigating the browser back away from the editor page.
			browser.setLoadHandler(new DefaultLoadHandler() {
				@Override
				public boolean canNavigateOnBackspace() {
					return false;
				}
			});

			browser.loadURL(getHtmlPath());

			gsonParser = new GsonBuilder().registerTypeAdapter(Property.class,
					new PropertyTypeAdapter()).create();
		} catch (Exception ex) {
			logger.error(ex.toString());
		}
		jApplet.add(browserView, BorderLayout.CENTER);
		logger.traceExit();
	}

	/**
	 * Finds the plugin's install directory from its id, appends lib, and lets the configuration
	 * map that directory to the editor page's location.
	 */
	private String getHtmlPath() {
		logger.traceEntry();
		String jarParent = Paths.get(
				PluginManager
						.getPlugin(PluginId.getId("com.hp.lft.plugin.intellij"))
						.getPath().toString(), "lib").toString();

		String htmlPath = ConfigurationProvider.getConfiguration()
				.getAppModelHtmlPath(jarParent);

		logger.traceExit(htmlPath);
		return htmlPath;
	}

	/**
	 * Installs the page-to-Java callbacks as functions on window, each named with the
	 * __applicationModel prefix. Each return value becomes the function's result in the page, and
	 * structured data goes back as JSON strings. Most handlers that take arguments check the count
	 * first and log a mismatch. Handlers with a try block log exceptions and return null or a
	 * default instead of throwing into the page.
	 */
	private void registerJavaScriptFunctionsHandlers() {
		JSValue window = browser.executeJavaScriptAndReturnValue("window");
		window.asObject().setProperty("__applicationModelGetTheme",
				new JSFunctionCallback() {
					@Override
					public Object invoke(Object... args) {
						logger.debug("entry -> GetTheme event handler");
						// The theme goes back to the page as the theme service's int value.
						int theme = ThemeService.getInstance()
								.getCurrentTheme();
						logger.debug("<- exit GetTheme event handler");
						return theme;
					}
				});
		window.asObject().setProperty("__applicationModelGetCulture",
				new JSFunctionCallback() {
					@Override
					public Object invoke(Object... args) {
						logger.debug("entry -> GetCulture event handler");
						logger.debug("<- exit GetCulture event handler");
						// The culture is fixed to English.
						return "en";
					}
				});
		window.asObject().setProperty("__applicationModelGetIsJava",
				new JSFunctionCallback() {
					@Override
					public Object invoke(Object... args) {
						logger.debug("entry -> GetIsJava event handler");
						logger.debug("<- exit GetIsJava event handler");
						// Always answers true.
						return true;
					}
				});
		window.asObject().setProperty("__applicationModelLoadCompleted",
				new JSFunctionCallback() {
					@Override
					public Object invoke(Object... args) {
						logger.debug("entry -> LoadCompleted event handler");
						// Marks the page ready, then replays focusGained on the EDT so the model
						// is pushed as soon as the page has loaded.
						isLoaded = true;
						ApplicationManager.getApplication().invokeLater(
								new Runnable() {
									@Override
									public void run() {
										focusGained(null);
									}
								});
						logger.debug("<- exit LoadCompleted event handler");
						return null;
					}
				});

		window.asObject().setProperty("__applicationModelDataChangedInEditor",
				new JSFunctionCallback() {
					@Override
					public Object invoke(Object... args) {
						logger.debug("entry -> DataChangedInEditor event handler");
						// The model arrives as JSON in the first argument and is parsed and stored
						// on the EDT. Unlike updateData, this path does not check isModified.
						final String jsonString = args[0].toString();
						if (jsonString != null) {
							ApplicationManager.getApplication().invokeLater(
									new Runnable() {
										@Override
										public void run() {
											logger.trace("jsonString = "
													+ jsonString);
											ApplicationModel applicationModelRoot = gsonParser
													.fromJson(jsonString,
															ApplicationModel.class);
											appModelServices
													.updateApplicationModelRoot(applicationModelRoot);
										}
									});
						} else {
							logger.info("data is null.");
						}
						logger.debug("<- exit DataChangedInEditor event handler");
						return null;
					}
				});

		window.asObject().setProperty("__applicationModelSetDirty",
				new JSFunctionCallback() {
					@Override
					public Object invoke(Object... args) {
						logger.debug("entry -> SetDirty event handler");
						// setModified fires PROP_MODIFIED only when the flag actually changes.
						setModified(true);
						logger.debug("<- exit SetDirty event handler");
						return null;
					}
				});

		window.asObject().setProperty("__applicationModelSetUndirty",
				new JSFunctionCallback() {
					@Override
					public Object invoke(Object... args) {
						logger.debug("entry -> SetUndirty event handler");
						setModified(false);
						logger.debug("<- exit SetUndirty event handler");
						return null;
					}
				});

		window.asObject().setProperty("__applicationModelMinimizeIde",
				new JSFunctionCallback() {
					@Override
					public Object invoke(Object... args) {
						logger.debug("entry -> MinimizeIde event handler");
						IdeFrameImpl ideFrame = ((IdeFrameImpl) WindowManager
								.getInstance().getIdeFrame(
										appModelServices.getProject()));
						// The full-screen state is saved before minimizing, so restoreState knows
						// how to bring the frame back. A full-screen frame is not iconified.
						isFullScreen = ideFrame.isInFullScreen();
						if (isFullScreen == false) {
							ideFrame.setState(Frame.ICONIFIED);
						}
						logger.debug("<- exit MinimizeIde event handler");
						return null;
					}
				});

		window.asObject().setProperty("__applicationModelShowAddImageDialog",
				new JSFunctionCallback() {
					@Override
					public Object invoke(Object... args) {
						logger.debug("entry -> ShowAddImageDialog event handler");
						// The two slots hold the base64 image data and then the file name. Both
						// stay null unless a file is chosen and read, in which case the page gets
						// [null,null].
						final String imageResultArray[] = new String[2];
						// Set before the dialog opens, so the focus changes it causes neither push
						// nor pull model data.
						ignoreFocusEvent = true;
						logger.debug("ignoreFocusEvent = true");
						// invokeAndWait with any modality state blocks this callback until the
						// runnable returns, and the array is serialized only after that.
						ApplicationManager.getApplication().invokeAndWait(
								new Runnable() {
									@Override
									public void run() {
										logger.trace("-> ShowAddImageDialog.run");
										// Allows a single file, with jars browsable as files and
										// no folders or multiple selection.
										final boolean chooseFiles = true;
										final boolean chooseFolders = false;
										final boolean chooseJars = false;
										final boolean chooseJarsAsFiles = true;
										final boolean chooseJarContents = true;
										final boolean chooseMultiple = false;
										FileChooserDescriptor descriptor = new FileChooserDescriptor(
												chooseFiles, chooseFolders,
												chooseJars, chooseJarsAsFiles,
												chooseJarContents,
												chooseMultiple);
										descriptor
												.setTitle("Select Test Object Image");
										IdeFrameImpl ideFrame = (IdeFrameImpl) WindowManagerEx
												.getInstanceEx()
												.getMostRecentFocusedWindow();

										FileChooser.chooseFile(
												descriptor,
												null,
												ideFrame,
												null,
												new Consumer<VirtualFile>() {

													@Override
													public void consume(
															VirtualFile virtualFile) {
														try {
															Path filePath = Paths
																	.get(virtualFile
																			.getPath());
															// The whole file is read into memory and then base64
															// encoded into a string.
															byte[] imageArray = Files
																	.readAllBytes(filePath);
															String bytesEncoded = new String(
																	Base64.encodeBase64(imageArray));
															imageResultArray[0] = bytesEncoded;
															imageResultArray[1] = filePath
																	.getFileName()
																	.toString();
														} catch (IOException ex) {
															logger.error(
																	"Failed to read image file ",
																	ex);
														}
													}
												});
										logger.trace("<- ShowAddImageDialog.run");
									}
								},
								ApplicationManager.getApplication()
										.getAnyModalityState());

						String result = gsonParser.toJson(imageResultArray);
						logger.debug("<- exit ShowAddImageDialog event handler");
						return result;
					}
				});

		window.asObject().setProperty("__applicationModelLaunchSpy",
				new JSFunctionCallback() {
					@Override
					public Object invoke(Object... args) {
						logger.debug("entry -> LaunchSpy event handler");
						// Only one spy at a time: while spyProcess is set, the page gets -1.
						if (spyProcess == null) {
							if (!"Windows".equals(new OsRecognizerImpl().recognizeOs())) {
								logger.info("AppModel is launching the Spy. Choosing a port for the Spy.");
								// Searches for a free port starting from 12000. The chosen port is
								// returned to the page, and run later passes it to the spy.
								spyPort = CommunicationHelper.findFreePort(12000);
								logger.info("Port chosen: " + spyPort);
							}
							
							// run executes on a new thread, so this callback returns at once
							// without waiting for the spy.
							new Thread(AppModelEditorImpl.this).start();
							logger.debug("<- exit LaunchSpy event handler");
							return spyPort;
						}
						logger.info("Spy already open.");
						logger.debug("<- exit LaunchSpy event handler");
						return -1;
					}
				});

		window.asObject().setProperty("__applicationModelCopyToClipboard",
				new JSFunctionCallback() {
					@Override
					public Object invoke(Object... args) {
						logger.debug("entry -> CopyToClipboard event handler");
						if (args.length != 1) {
							logger.error("missing arguments for copy to clipboard");
						} else {
							// For ["a","b","c"] the result is c.b().a(). Step by step: "c." at
							// i=2, then "c.b()." at i=1, then "c.b().a()" at i=0.
							StringBuilder generatedCode = new StringBuilder();
							String[] generatedCodeArray = gsonParser.fromJson(
									args[0].toString(), String[].class);

							// Join the parts from last to first: every part but
							// the first gets "()", and parts are separated by ".".
							for (int i = generatedCodeArray.length - 1; i >= 0; i--) {
								generatedCode.append(generatedCodeArray[i]);
								if (i != generatedCodeArray.length - 1) {
									generatedCode.append("()");
								}
								if (i != 0) {
									generatedCode.append(".");
								}
							}
							StringSelection stringSelection = new StringSelection(
									generatedCode.toString());
							Clipboard clipboard = Toolkit.getDefaultToolkit()
									.getSystemClipboard();
							// No clipboard owner is passed, so no lost-ownership notice comes
							// back.
							clipboard.setContents(stringSelection, null);
						}
						logger.debug("<- exit CopyToClipboard event handler");
						return null;
					}
				});

		window.asObject().setProperty("__applicationModelIsPackageDisabled",
				new JSFunctionCallback() {
					@Override
					public Object invoke(Object... args) {
						logger.debug("entry -> IsPackageDisabled event handler");
						boolean pluginDisabled = PluginService.getInstance()
								.getPluginDisabled();
						logger.debug("<- exit IsPackageDisabled event handler");
						return pluginDisabled;
					}
				});

		window.asObject().setProperty("__applicationModelWriteToLog",
				new JSFunctionCallback() {
					@Override
					public Object invoke(Object... args) {
						if (args.length != 2) {
							logger.error("missing arguments for write to log event");
						} else {
							String level = args[0].toString();
							if (level == null) {
								level = "debug";
							}
							String message = args[1].toString();
							// The two method levels add -> and <- prefixes, matching the trace
							// style used on the Java side. An unknown level is dropped without
							// logging.
							switch(level){
							case "info":
								logger.info(message);
								break;
							case "debug":
								logger.debug(message);
								break;
							case "debugMethodEntrance":
								logger.debug("-> " + message);
								break;
							case "debugMethodExit":
								logger.debug("<- " + message);
								break;
							case "error":
								logger.error(message);
								break;
							}
						}
						return null;
					}
				});

		window.asObject().setProperty("__applicationModelSendMessage",
				new JSFunctionCallback() {
					@Override
					public Object invoke(Object... args) {
						logger.debug("entry -> SendMessage event handler");
						if (args.length != 2) {
							logger.error("missing arguments to send message");
						} else {
							// The reply is posted to the EDT, where shouldAnswer is checked and
							// the pipe is used.
							final String jsonString = args[0].toString();
							ApplicationManager.getApplication().invokeLater(
									new Runnable() {
										@Override
										public void run() {
											// A reply is sent only while a pipe message is
											// waiting; otherwise this does nothing. The flag is
											// cleared and notify runs even when send throws, so
											// the waiting pipe thread is released once a reply
											// has been attempted.
											if (shouldAnswer) {
												try {
													pipe.send(jsonString);
												} catch (Exception e) {
													logger.error(e);
												}
												synchronized (pipe) {
													shouldAnswer = false;
													pipe.notify();
												}
											}
										}
									});
						}
						logger.debug("<- exit SendMessage event handler");
						return null;
					}
				});

		window.asObject().setProperty("__applicationModelBringIdeToTop",
				new JSFunctionCallback() {
					@Override
					public Object invoke(Object... args) {
						logger.debug("entry -> BringIdeToTop event handler");
						// restoreState runs directly from the page callback rather than being
						// posted.
						restoreState();
						logger.debug("<- exit BringIdeToTop event handler");
						return null;
					}
				});

		window.asObject().setProperty(
				"__applicationModelGetSupportedTechnologies",
				new JSFunctionCallback() {
					@Override
					public Object invoke(Object... args) {
						logger.debug("entry -> GetSupportedTechnologies event handler");
						// Returns the type registry's technology list as JSON.
						String result = gsonParser.toJson(
								typeRegistryWrapper.getTechnologies());
						logger.debug("<- exit GetSupportedTechnologies event handler");
						return result;
					}
				});

		window.asObject().setProperty("__applicationModelGetTypesPerTechnology",
				new JSFunctionCallback() {
					@Override
					public Object invoke(Object... args) {
						logger.debug("entry -> GetTypesPerTechnology event handler");
						String result = null;
						try {
							if (args.length != 1) {
								logger.error("missing arguments to get the types");
								return null;
							}
							String technology = args[0].toString();

							// Returns the registry's types for the named technology as JSON. On an
							// exception the page gets null.
							result = gsonParser.toJson(
									typeRegistryWrapper.getTypesPerTechnology(technology));
						} catch (Exception ex) {
							logger.error("failed to get types per technology: ", ex);
						}
						logger.debug("<- exit GetTypesPerTechnology event handler");
						return result;
					}
				});

		window.asObject().setProperty("__applicationModelGetPropertiesPerType",
				new JSFunctionCallback() {
					@Override
					public Object invoke(Object... args) {
						logger.debug("entry -> GetPropertiesPerType event handler");
						String result;
						try {
							if (args.length != 2) {
								logger.error("missing arguments for get properties per type");
								return null;
							}

							String technology = args[0].toString();
							String typeName = args[1].toString();

							// A wrong argument count or any exception makes the page get null.
							result = gsonParser.toJson(typeRegistryWrapper
									.getProperties(technology, typeName));
						} catch (Exception ex) {
							logger.error("failed to get properties per type ",
									ex);
							return null;
						}
						logger.debug("<- exit GetPropertiesPerType event handler");
						return result;
					}
				});

		window.asObject().setProperty(
				"__applicationModelGetGroupInnerProperties",
				new JSFunctionCallback() {
					@Override
					public Object invoke(Object... args) {
						logger.debug("entry -> GetGroupInnerProperties event handler");
						String result = null;
						try {
							if (args.length != 3) {
								logger.error("missing arguments for get group inner properties");
								return null;
							}
							String technology = args[0].toString();
							String typeName = args[1].toString();
							String propertyName = args[2].toString();

							// Expects a technology, a type name and a property name. The
							// property's inner properties are serialized through the Property
							// adapter.
							Property property = typeRegistryWrapper.getProperty(
									technology, typeName, propertyName);
							result = gsonParser.toJson(property
									.getProperties());
						} catch (Exception ex) {
							logger.error(
									"failed to get group inner properties ", ex);
						}
						logger.debug("<- exit GetGroupInnerProperties event handler");
						return result;
					}
				});

		window.asObject().setProperty("__applicationModelGetEnumValues",
				new JSFunctionCallback() {
					@Override
					public Object invoke(Object... args) {
						logger.debug("entry -> GetEnumValues event handler");
						String result = null;
						try {
							if (args.length != 3) {
								logger.error("missing arguments for get enum values");
								return null;
							}
							String technology = args[0].toString();
							String typeName = args[1].toString();
							String enumType = args[2].toString();

							// Expects a technology, a type name and an enum type, and returns the
							// registry's enum values as JSON, or null on failure.
							result = gsonParser.toJson(typeRegistryWrapper
									.getEnumValues(technology, typeName,
											enumType));
						} catch (Exception ex) {
							logger.error("failed to get enum values ", ex);
						}
						logger.debug("<- exit GetEnumValues event handler");
						return result;
					}
				});

		window.asObject().setProperty("__applicationModelGetIsFlags",
				new JSFunctionCallback() {
					@Override
					public Object invoke(Object... args) {
						logger.debug("entry -> GetIsFlags event handler");
						boolean result = false;
						try {
							if (args.length != 3) {
								logger.error("missing arguments for get is flag");
								return false;
							}
							String technology = args[0].toString();
							String typeName = args[1].toString();
							String enumType = args[2].toString();

							// A wrong argument count or an exception still gives false, so this
							// handler always answers with a boolean.
							result = typeRegistryWrapper.getIsFlags(technology,
									typeName, enumType);
						} catch (Exception ex) {
							logger.error("failed to get is flags ", ex);
						}
						logger.debug("<- exit GetIsFlags event handler");
						return result;
					}
				});

		window.asObject().setProperty("__applicationModelGetMaxValue",
				new JSFunctionCallback() {
					@Override
					public Object invoke(Object... args) {
						logger.debug("entry -> GetMaxValue event handler");
						long result = 0;
						try {
							if (args.length != 3) {
								logger.error("missing arguments for get max value");
								return null;
							}
							String technology = args[0].toString();
							String typeName = args[1].toString();
							String enumType = args[2].toString();

							// An exception gives the page 0, while a wrong argument count returns
							// null.
							result = typeRegistryWrapper.getMaxValue(
									technology, typeName, enumType);
						} catch (Exception ex) {
							logger.error("failed to get max value ", ex);
						}
						logger.debug("<- exit GetMaxValue event handler");
						return result;
					}
				});

		window.asObject().setProperty("__applicationModelHighlight",
				new JSFunctionCallback() {
					@Override
					public Object invoke(Object... args) {
						logger.debug("-> entry Highlight event handler");
						String ret = null;
						try {
							if (args.length != 1) {
								logger.error("missing arguments for highlight ");
								return null;
							}
							final String params = args[0].toString();
							// The single argument is a JSON array of two strings: the test object
							// JSON first, then the application info JSON.
							String paramsArray[] = gsonParser.fromJson(params,
									String[].class);
							final String jsonString = paramsArray[0];
							final String appString = paramsArray[1];
							// The SDK is initialized against the configured server before any
							// highlight call.
							ensureSdkInit();
							IApplicationInfo appInfo = highlightModelUtils
									.toApplicationInfo(appString);
							// The page gets the serialized result of highlightAllMatches, or null
							// on failure.
							ret = gsonParser
									.toJson(highlightService.highlightAllMatches(
											highlightModelUtils
													.fromJson(jsonString),
											appInfo));
						} catch (Exception ex) {
							logger.error("failed to highlight test object :",
									ex);
						}
						logger.debug("<- exit Highlight event handler");
						return ret;
					}
				});

		window.asObject().setProperty(
				"__applicationModelGetOpenApplications",
				new JSFunctionCallback() {
					@Override
					public Object invoke(Object... args) {
						logger.debug("entry -> GetOpenApplications event handler");
						// The default answer on failure is [{}], while a wrong argument count
						// gives null.
						String result = "[{}]";
						try {
							if (args.length != 1) {
								logger.error("missing arguments for get open applications");
								return null;
							}
							final String jsonString = args[0].toString();
							ensureSdkInit();
							TestObject topLevelTestObject = highlightModelUtils
									.fromJson(jsonString);
							List<IApplicationInfo> applicationInfos = highlightService
									.getOpenApplications(topLevelTestObject);
							result = gsonParser
									.toJson(applicationInfos);
						} catch (Exception ex) {
							logger.error("failed to get open applications ", ex);
						}
						logger.debug("<- exit GetOpenApplications event handler");
						return result;
					}
				});

		window.asObject().setProperty("__applicationModelPreviewVri",
				new JSFunctionCallback() {
					@Override
					public Object invoke(Object... args) {
						logger.debug("entry -> PreviewVri event handler");
						String result = null;
						// The result starts at zero matches and is serialized in finally, so a
						// failure after the count check still returns a JSON result. The early
						// return below has already captured result as null, so the assignment in
						// finally does not change what that return sends.
						PreviewVriResult previewVriResult = new PreviewVriResult();
						previewVriResult.matches = 0;
						try {
							if (args.length != 1) {
								logger.error("missing arguments for preview vri");
								logger.debug("<- exit PreviewVri event handler");
								return result;
							}
							final String params = args[0].toString();
							String paramsArray[] = gsonParser.fromJson(params,
									String[].class);
							final String testObjectString = paramsArray[0];
							final String applicationInfoString = paramsArray[1];

							ensureSdkInit();
							TestObject testObjectToHighlight = highlightModelUtils
									.fromJson(testObjectString);
							IApplicationInfo applicationInfo = highlightModelUtils
									.toApplicationInfo(applicationInfoString);
							previewVriResult = highlightService
									.previewVisualRelations(
											testObjectToHighlight.toPath(),
											applicationInfo);
						} catch (Exception ex) {
							logger.error("failed to preview vri ", ex);
						} finally {
							result = gsonParser
									.toJson(previewVriResult);
						}
						logger.debug("<- exit PreviewVri event handler");
						return result;
					}
				});

		window.asObject().setProperty("__applicationModelHidePreviewVri",
				new JSFunctionCallback() {
					@Override
					public Object invoke(Object... args) {
						logger.debug("entry -> HidePreviewVri event handler");
						try {
							if (args.length != 1) {
								logger.error("missing arguments for hide preview vri");
								logger.debug("<- exit HidePreviewVri event handler");
								return null;
							}
							ensureSdkInit();
							String requestIdString = args[0].toString();
							// The request id arrives as a string and must parse as a long; a bad
							// value is logged and ignored.
							long requestId = Long.parseLong(requestIdString);
							highlightService
									.hidePreviewVisualRelations(requestId);
						} catch (Exception ex) {
							logger.error("failed to hide preview vri ", ex);
						}
						logger.debug("<- exit HidePreviewVri event handler");
						return null;
					}
				});

		window.asObject().setProperty("__applicationModelGetPreference",
				new JSFunctionCallback() {
					@Override
					public Object invoke(Object... args) {
						logger.debug("entry -> GetPreference event handler");
						Object result = null;
						try {
							if (args.length != 1) {
								logger.error("missing arguments.");
								return null;
							}
							String key = args[0].toString();
							// An unknown key is logged and answered with null.
							switch (key) {
							case "delete_single":
								result = PluginService.getInstance()
										.getPluginPreferences()
										.getAppModelDontShowSingleDeleteConfirmation();
								break;
							case "delete_vri":
								result = PluginService.getInstance()
										.getPluginPreferences()
										.getAppModelDontShowVriDeleteConfirmation();
								break;
							default:
								logger.error("Unrecognized key: " + key);
								break;
							}
						} catch (Exception ex) {
							logger.error("failed to get preference: ", ex);
						}
						logger.debug("<- exit GetPreference event handler");
						return result;
					}
				});

		window.asObject().setProperty("__applicationModelSetPreference",
				new JSFunctionCallback() {
					@Override
					public Object invoke(Object... args) {
						logger.debug("entry -> SetPreference event handler");
						Object result = null;
						try {
							if (args.length != 2) {
								logger.error("missing arguments.");
								return null;
							}
							String key = args[0].toString();
							// The value is cast to Boolean, so a non-boolean value from the page
							// throws, is logged, and no preference changes. This handler always
							// returns null.
							Object value = args[1];

							switch (key) {
							case "delete_single":
								PluginService
										.getInstance()
										.getPluginPreferences()
										.setAppModelDontShowSingleDeleteConfirmation(
												(Boolean) value);
								break;
							case "delete_vri":
								PluginService
										.getInstance()
										.getPluginPreferences()
										.setAppModelDontShowVriDeleteConfirmation(
												(Boolean) value);
								break;
							default:
								logger.error("Unrecognized key: " + key);
								break;
							}

						} catch (Exception ex) {
							logger.error("failed to set preference: ", ex);
						}
						logger.debug("<- exit SetPreference event handler");
						return result;
					}
				});
	}

	/**
	 * Runs SdkInitializer.init with the configured server address on every call. Each highlight,
	 * open-application and preview request calls this first.
	 */
	private void ensureSdkInit() throws Exception {
		logger.traceEntry();
		new SdkInitializer().init(ConfigurationProvider.getConfiguration()
				.getCommunicationSettingsService().getServerAddress());
		logger.traceExit();
	}

	/**
	 * Calls the named function on the page's ApplicationModelCSharpBridge object with the given
	 * arguments and returns its result. It returns null when that property is not a function or
	 * when any step throws.
	 */
	private JSValue callJavaScriptMethod(String methodName, Object... args) {
		logger.traceEntry(methodName, args);
		logger.debug("callJavaScriptMethod " + methodName);

		JSValue ret = null;
		try {
			JSValue applicationModelBridge = browser
					.executeJavaScriptAndReturnValue("ApplicationModelCSharpBridge");
			// Evaluation repeats with no delay until the page has defined the bridge as an object,
			// so the caller blocks until then.
			while (!applicationModelBridge.isObject()
					|| !(applicationModelBridge instanceof JSObject)) {
				logger.trace("Waiting for the creation of applicationModelBridge...");
				applicationModelBridge = browser
						.executeJavaScriptAndReturnValue("ApplicationModelCSharpBridge");
			}

			JSObject applicationModelBridgeObject = (JSObject) applicationModelBridge;
			JSValue applicationModelMethod = applicationModelBridgeObject
					.asObject().getProperty(methodName);

			if (applicationModelMethod.isFunction()
					&& applicationModelMethod instanceof JSFunction) {

				JSFunction applicationModelFunction = (JSFunction) applicationModelMethod;
				ret = applicationModelFunction.asFunction().invoke(
						applicationModelBridge.asObject(), args);
			} else {
				logger.error("Failed to call javascript function: "
						+ methodName);
			}
		} catch (Exception e) {
			logger.error(e.toString());
		}
		logger.traceExit();
		return ret;
	}

	/**
	 * Stores the flag and fires PROP_MODIFIED on the file editor only when the value changes. For
	 * example, going from false to true fires once, and a second SetDirty fires nothing.
	 */
	private void setModified(boolean newValue) {
		logger.traceEntry(newValue);
		boolean oldValue = isModified;
		isModified = newValue;
		if (newValue != oldValue) {
			logger.trace("firePropertyChange PROP_MODIFIED.");
			fileEditor.firePropertyChange(
					FileEditor.PROP_MODIFIED, oldValue, isModified);
		}
		logger.traceExit();
	}

	/**
	 * Maps the IDE scheme name to a theme through ThemeService and sends it to the page.
	 */
	private void changeTheme(String name) {
		logger.traceEntry(name);

		callJavaScriptMethod("themeHasChanged",
				ThemeService.getInstance().getTheme(name));
		
		logger.traceExit();
	}
	
	/**
	 * Kills a running spy process and clears the field. run's waitFor then returns, and its pipe
	 * close and window restore follow.
	 */
	private void closeSpy(){
		if (spyProcess != null) {
			spyProcess.destroy();
			spyProcess = null;
		}
	}
}

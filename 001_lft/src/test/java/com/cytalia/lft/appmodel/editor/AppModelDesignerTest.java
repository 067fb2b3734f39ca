package com.cytalia.lft.appmodel.editor;

import com.cytalia.lft.AppModelTestBase;
import com.cytalia.lft.appModelUtilities.HighlightModelUtils;
import com.cytalia.lft.appModelUtilities.HighlightService;
import com.cytalia.lft.commonUtilities.configuration.ConfigurationProvider;
import com.cytalia.lft.commonUtilities.preferences.PluginPreferences;
import com.cytalia.lft.services.PluginService;
import com.cytalia.lft.stubs.jxbrowser.DesignerPage;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.colors.EditorColorsManager;
import com.intellij.openapi.fileChooser.FileChooser;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.openapi.wm.impl.IdeFrameImpl;
import com.intellij.refactoring.rename.PsiElementRenameHandler;
import org.junit.jupiter.api.Test;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.beans.PropertyChangeEvent;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AppModelDesignerTest extends AppModelTestBase {
    static final String BROWSER = String.format(MODEL, "browser");

    FileEditor designer;
    DesignerPage page;

    /** Opens the .tsrx (in the module's source folder) as the IDE does and waits for the designer page. */
    VirtualFile open(String name, String text) throws Exception {
        write("src/" + name, text);
        VirtualFile file = file("src/" + name);
        // On the UI thread, as the IDE opens editors.
        ApplicationManager.getApplication().invokeAndWait(() -> designer = FileEditorManager.getInstance(project).openFile(file, true)[0]);
        settle();
        page = DesignerPage.of(designer.getComponent());
        return file;
    }

    /** The page loads on the Swing event thread (after the editor is made), then the editor answers. */
    static void settle() throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
        flush();
    }

    @Test
    void documentAndPageStayInStep() throws Exception {
        VirtualFile file = open("Login.tsrx", BROWSER);
        assertEquals("Designer", designer.getName());
        List<PropertyChangeEvent> events = new CopyOnWriteArrayList<>();
        designer.addPropertyChangeListener(events::add);
        assertEquals("wrapperIsReady {\"className\":\"Login\"}", page.getCalls().get(0));
        assertTrue(page.getModel().contains("\"codeName\":\"browser\""), page.getModel());

        page.edit(page.getModel().replace("\"browser\"", "\"shop\""));
        flush();
        assertTrue(designer.isModified());
        assertEquals(FileEditor.PROP_MODIFIED, events.get(0).getPropertyName());
        assertEquals(true, events.get(0).getNewValue());
        Document document = FileDocumentManager.getInstance().getDocument(file);
        assertTrue(document.getText().contains("<codeName>shop</codeName>"), document.getText());

        FileDocumentManager.getInstance().saveDocument(document);
        flush();
        assertFalse(designer.isModified());
        assertEquals(false, events.get(events.size() - 1).getNewValue());
        assertTrue(page.getCalls().containsAll(List.of("getData", "afterEditorSaved")));
        assertTrue(Files.readString(projectDir.resolve("src/Login.tsrx")).contains("<codeName>shop</codeName>"));
        try (Stream<Path> files = Files.walk(projectDir)) {
            Path generated = files.filter(p -> p.endsWith("Login.java")).findFirst().orElseThrow();
            assertTrue(Files.readString(generated).contains("shop"));
        }

        EditorColorsManager.getInstance().setGlobalScheme("Darcula");
        EditorColorsManager.getInstance().setGlobalScheme("Default");
        assertTrue(page.getCalls().containsAll(List.of("themeHasChanged 1", "themeHasChanged 0")), page.getCalls().toString());
        assertTrue(PsiElementRenameHandler.rename(psiFile("src/Login.tsrx"), "Account.tsrx"));
        flush();
        assertEquals("Account", page.getClassName());

        page.edit(page.getModel().replace("\"shop\"", "\"store\""));
        flush();
        FileEditorManager.getInstance(project).closeFile(file);
        assertTrue(Files.readString(projectDir.resolve("src/Account.tsrx")).contains("<codeName>store</codeName>"));
    }

    @Test
    void aClosedDesignerIsReleased() throws Exception {
        VirtualFile file = open("Closed.tsrx", BROWSER);
        WeakReference<FileEditor> closed = new WeakReference<>(designer);
        designer = null;
        page = null;
        ApplicationManager.getApplication().invokeAndWait(() -> FileEditorManager.getInstance(project).closeFile(file));
        settle();
        for (int i = 0; i < 50 && closed.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(closed.get());
    }

    @Test
    void anUnparsableModelShowsTheError() throws Exception {
        open("Broken.tsrx", "<AppModel><objects>");
        assertTrue(page.getErrorMessage() != null && page.getModel() == null, page.getCalls().toString());
    }

    String answer(String callback, Object... args) {
        return String.valueOf(page.call(callback, args));
    }

    @Test
    void thePageAsksTheTypeRegistry() throws Exception {
        open("Types.tsrx", BROWSER);
        assertEquals("[\"Mobile\",\"SAPGUI\",\"SAPUI5\",\"Web\",\"WinForms\"]", answer("GetSupportedTechnologies"));
        assertEquals("[\"Browser\",\"WebElement\"]", answer("GetTypesPerTechnology", "Web"));
        assertTrue(answer("GetPropertiesPerType", "Web", "WebElement").contains("\"name\":\"TagName\""));
        String location = answer("GetGroupInnerProperties", "Mobile", "UiObject", "Location");
        assertTrue(location.contains("\"name\":\"X\"") && location.contains("\"name\":\"Y\""), location);
        assertEquals("[\"Chrome\",\"Firefox\",\"Edge\",\"Safari\"]", answer("GetEnumValues", "Web", "Browser", "Type"));
        assertEquals("true", answer("GetIsFlags", "WinForms", "Window", "WindowStyle"));
        assertEquals(String.valueOf(Long.MAX_VALUE), answer("GetMaxValue", "WinForms", "Window", "WindowStyle"));

        assertEquals("null", answer("GetTypesPerTechnology", "Flash"));
        assertEquals("null", answer("GetTypesPerTechnology"));
        assertEquals("null", answer("GetPropertiesPerType", "Web"));
        assertEquals("null", answer("GetGroupInnerProperties", "Web"));
        assertEquals("null", answer("GetEnumValues", "Web"));
        assertEquals("false", answer("GetIsFlags", "Web"));
        assertEquals("null", answer("GetMaxValue", "Web"));
        assertEquals("0", answer("GetMaxValue", "Web", "Browser", "Nothing"));
    }

    @Test
    void highlightingIsRefusedByTheLicenceAndWorksBehindIt() throws Exception {
        open("Highlight.tsrx", BROWSER);
        String window = "{'technology':'WinForms','class':'Window','identification':{'properties':[{'name':'Text','type':'string','value':'Orders'}]}}";
        String button = "{'technology':'WinForms','class':'Button','parent':" + window
                + ",'identification':{'properties':[{'name':'Text','type':'string','value':'OK'}]}}";
        String application = "{\"id\":1,\"technology\":\"WinForms\"}";
        String params = new Gson().toJson(new String[] {button, application});
        assertEquals("[{}]", answer("GetOpenApplications", window));
        assertEquals("null", answer("Highlight", params));
        assertEquals("{\"requestId\":0,\"matches\":0}", answer("PreviewVri", params));
        assertEquals("null", answer("HidePreviewVri", "1"));
        assertEquals("null", answer("GetOpenApplications"));
        assertEquals("null", answer("PreviewVri"));

        // Behind the licence check: the same JSON the editor hands between page and HighlightService.
        Path desktop = Files.writeString(projectDir.resolve("applications.json"),
                "[{'type':'Window','properties':{'Text':'Orders'},'rect':[0,0,800,600],'children':["
                        + "{'type':'Button','properties':{'Text':'OK'},'rect':[10,500,80,30]},"
                        + "{'type':'Button','properties':{'Text':'OK'},'rect':[200,500,80,30]}]}]");
        String before = System.setProperty("lft.applications", desktop.toString());
        try {
            HighlightService service = new HighlightService();
            HighlightModelUtils utils = new HighlightModelUtils();
            Gson gson = new Gson();
            String applications = gson.toJson(service.getOpenApplications(utils.fromJson(window)));
            String chosen = JsonParser.parseString(applications).getAsJsonArray().get(0).toString();
            assertEquals("{\"matches\":2,\"rootNotExists\":false}",
                    gson.toJson(service.highlightAllMatches(utils.fromJson(button), utils.toApplicationInfo(chosen))));
        } finally {
            if (before == null) {
                System.clearProperty("lft.applications");
            } else {
                System.setProperty("lft.applications", before);
            }
        }
    }

    @Test
    void launchSpyStartsOneObjectIdentificationCenterAsAppModelServer() throws Exception {
        open("Spy.tsrx", BROWSER);
        Path args = Path.of(System.getenv("OIC_ARGS_FILE"));
        Files.deleteIfExists(args);
        int port;
        try (ServerSocket taken = new ServerSocket(12000, 1, InetAddress.getByName("127.0.0.1"))) {
            port = Integer.parseInt(answer("LaunchSpy"));
        }
        assertTrue(port > 12000 && port < 12100, "port " + port);
        for (int i = 0; i < 100 && (!Files.exists(args) || Files.readAllLines(args).size() < 3); i++) {
            Thread.sleep(100);
        }
        int runtimePort = ConfigurationProvider.getConfiguration().getCommunicationSettingsService().getCommunicationSettings().getPort();
        assertEquals(List.of("--mode=LeanFT", "--appModel=" + port, "--runtimePort=" + runtimePort), Files.readAllLines(args));
        // the editor's worker records the started spy just after the program writes its arguments
        Thread.sleep(500);
        assertEquals("-1", answer("LaunchSpy"));
    }

    @Test
    void miscellaneousCallbacks() throws Exception {
        open("Misc.tsrx", BROWSER);
        page.call("CopyToClipboard", "[\"a\",\"b\",\"c\"]");
        assertEquals("c.b().a()", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

        Path image = Files.write(projectDir.resolve("logo.png"), new byte[] {1, 2, 3});
        FileChooser.setTestChosenFile(image.toString());
        try {
            assertEquals("[\"AQID\",\"logo.png\"]", answer("ShowAddImageDialog"));
        } finally {
            FileChooser.setTestChosenFile(null);
        }

        PluginPreferences preferences = PluginService.getInstance().getPluginPreferences();
        page.call("SetPreference", "delete_single", true);
        page.call("SetPreference", "delete_vri", true);
        page.call("SetPreference", "delete_vri", "no");
        assertTrue(preferences.getAppModelDontShowSingleDeleteConfirmation() && preferences.getAppModelDontShowVriDeleteConfirmation());
        assertEquals("true", answer("GetPreference", "delete_single"));
        assertEquals("true", answer("GetPreference", "delete_vri"));
        assertEquals("null", answer("GetPreference", "other"));
        page.call("SetPreference", "delete_single", false);
        page.call("SetPreference", "delete_vri", false);

        assertEquals("true", answer("IsPackageDisabled"));
        assertEquals("null", answer("WriteToLog", "info", "from the designer"));
        assertEquals("0", answer("GetTheme"));
        EditorColorsManager.getInstance().setGlobalScheme("Darcula");
        assertEquals("1", answer("GetTheme"));
        EditorColorsManager.getInstance().setGlobalScheme("Default");
        assertEquals("en", answer("GetCulture"));
        assertEquals("true", answer("GetIsJava"));

        IdeFrameImpl frame = (IdeFrameImpl) WindowManager.getInstance().getIdeFrame(project);
        page.call("MinimizeIde");
        assertEquals(Frame.ICONIFIED, frame.getState());
        page.call("BringIdeToTop");
        assertEquals(Frame.NORMAL, frame.getState());
    }
}

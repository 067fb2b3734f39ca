/*
 * Tests the plugin's application lifecycle and its descriptor. The first test stops the
 * application and writes an engine config with a free port, plus a stored preference, under the
 * user's home folder. It then restarts the application and checks that the plugin service read
 * both, that something listens on the port, that exactly one license message was shown and that
 * the plugin disabled itself. Disposing must then stop the listener and write the preferences
 * back. The second test walks plugin.xml, loads every class it names and fetches each declared
 * service.
 */
package com.cytalia.lft.ide;

import com.cytalia.lft.PluginTestBase;
import com.cytalia.lft.commonUtilities.configuration.ConfigurationProvider;
import com.cytalia.lft.services.PluginService;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.application.ApplicationManager;
import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.ResourceBundle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PluginComponentTest extends PluginTestBase {
    /**
     * Both paths sit under the real home folder, so the test reads and writes the user's own
     * settings files. The finally block deletes only the engine config.
     */
    private final Path leanFt = Paths.get(System.getProperty("user.home"), ".leanft");
    private final Path preferences = leanFt.resolve("preferences/IntelliJPluginPreferences.json");
    private final Path engineConfig = leanFt.resolve("config/config.json");

    @Test
    void startInitialisesThePluginAndDisposeCleansUp() throws Exception {
        // Disposing first means the startApplication below runs the plugin start again and sees
        // the files written here.
        ApplicationManager.disposeApplication();
        try {
            // the engine's port (a free one) and a stored preference, both to be read by the start
            int port;
            // Binding port 0 lets the OS pick a free loopback port. The socket is closed at once,
            // leaving only the number for the engine config.
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                port = free.getLocalPort();
            }
            Files.createDirectories(engineConfig.getParent());
            Files.write(engineConfig, ("{\"port\": " + port + "}").getBytes());
            Files.createDirectories(preferences.getParent());
            Files.write(preferences, "{\"dontShowSingleDeleteConfirmation\": true}".getBytes());
            // Cleared so that the later equality check sees only the dialogs raised by this start.
            dialogMessages.clear();

            ApplicationManager.startApplication();
            PluginService service = PluginService.getInstance();
            assertTrue(service.getPluginPreferences().getAppModelDontShowSingleDeleteConfirmation());
            assertEquals(port, ConfigurationProvider.getConfiguration().getCommunicationSettingsService().getServerAddress().getPort());
            assertTrue(listening(port));
            // Exactly one message is expected, the bundle's NoValidLicenseLinuxMac text, compared
            // as a whole list.
            assertEquals(List.of(ResourceBundle.getBundle("messages").getString("NoValidLicenseLinuxMac")), dialogMessages);
            assertTrue(service.getPluginDisabled());

            // dispose: the launched engine stops, the preferences are written back
            Files.delete(preferences);
            ApplicationManager.disposeApplication();
            assertFalse(listening(port));
            assertTrue(new String(Files.readAllBytes(preferences)).contains("\"dontShowSingleDeleteConfirmation\":true"));
        } finally {
            Files.deleteIfExists(engineConfig);
            // Restarting in finally leaves a running application for later tests, whatever failed
            // above.
            ApplicationManager.startApplication();
        }
    }

    @Test
    void everyClassThePluginDescriptorNamesLoads() throws Exception {
        Element root = new SAXBuilder().build(getClass().getResource("/META-INF/plugin.xml")).getRootElement();
        checkClasses(root);
        // Beside the class checks, the action registry must know the LeanFT.Enable id.
        assertTrue(ActionManager.getInstance().getActionIds().contains("LeanFT.Enable"));
        // Only direct children of extensions whose element name ends in Service count. Names
        // starting with project are fetched from the project and all others from the application.
        // Each fetch must return non-null.
        for (Object each : root.getChild("extensions").getChildren()) {
            Element service = (Element) each;
            if (service.getName().endsWith("Service")) {
                Class<?> type = Class.forName(service.getAttributeValue("serviceInterface"));
                assertNotNull(service.getName().startsWith("project") ? project.getService(type)
                        : ApplicationManager.getApplication().getService(type), type.getName());
            }
        }
    }

    /**
     * Walks the element tree recursively. The trimmed text of each implementation-class element
     * must name a loadable class, and so must each attribute whose whole name matches class,
     * implementation, builderClass or service followed by anything, such as serviceInterface.
     * Class.forName throws ClassNotFoundException otherwise, which fails the test.
     */
    private static void checkClasses(Element element) throws ClassNotFoundException {
        if (element.getName().equals("implementation-class")) {
            Class.forName(element.getTextTrim());
        }
        for (Object each : element.getAttributes()) {
            Attribute attribute = (Attribute) each;
            if (attribute.getName().matches("class|implementation|builderClass|service.*")) {
                Class.forName(attribute.getValue());
            }
        }
        for (Object child : element.getChildren()) {
            checkClasses((Element) child);
        }
    }

    /**
     * A successful loopback connect means something is listening. Any IOException, such as a
     * refused connection, counts as not listening.
     */
    private static boolean listening(int port) {
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

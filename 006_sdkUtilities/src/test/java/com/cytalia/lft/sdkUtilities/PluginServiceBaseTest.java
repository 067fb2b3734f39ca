/*
 * Tests the plug-in base's start-up and the licence service against an engine on a free loopback
 * port. Before all tests, user.home points at a temporary folder whose .leanft/config/config.json
 * names that port, so the engine and the services use it. The first test runs initPlugin with a UI
 * stub that accepts one licence retry and then gives up. The second checks the licence results
 * with no engine listening and then with one running.
 */
package com.cytalia.lft.sdkUtilities;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.commonUtilities.preferences.PluginPreferencesImpl;
import com.cytalia.lft.sdkUtilities.license.LicenseMessageHandler;
import com.cytalia.lft.sdkUtilities.license.LicenseResult;
import com.cytalia.lft.sdkUtilities.license.LicenseService;
import com.cytalia.lft.sdkUtilities.serverLaunch.ServerLaunchUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PluginServiceBaseTest {
    @TempDir
    static Path home;
    static int port;

    /**
     * Like the IDE's plug-in service: sets the logger, then builds the base.
     */
    static class TestPluginService extends PluginServiceBase {
        TestPluginService(UiService uiService) {
            // initLogger runs while the super arguments are evaluated, so the static logger is
            // assigned before PluginServiceBase's constructor body runs; it also supplies the
            // preferences file name.
            super(initLogger(), PluginPreferencesImpl.class, uiService);
        }

        private static String initLogger() {
            logger = Logger.getLogger(TestPluginService.class);
            return "TestPluginPreferences.json";
        }
    }

    /**
     * Accepts the first licence retry and declines the next.
     */
    static class RetryOnceUiService implements UiService {
        int noLicenseMessages;

        public void showLaunchServerGeneralErrorMessage() {
            throw new AssertionError("no general error expected");
        }

        public boolean showConflictingProcessErrorMessage() {
            return false;
        }

        public boolean showNoDesignLicenseMessage() {
            return false;
        }

        public boolean showNoValidLicenseMessage() {
            // True only on the first call, which lets the base retry the licence once. The second
            // refusal returns false, and that is why the count ends at 2.
            return ++noLicenseMessages == 1;
        }

        public void showLaunchLeanFtGeneralErrorMessage() {
        }
    }

    @BeforeAll
    static void engineOnAFreePort() throws Exception {
        System.setProperty("user.home", home.toString());
        // Port 0 makes the system pick a free port. The socket is closed at once so the engine can
        // bind the port later, which works only if nothing else takes it in between.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        Files.createDirectories(home.resolve(".leanft/config"));
        Files.writeString(home.resolve(".leanft/config/config.json"), "{\"port\": " + port + "}");
    }

    @Test
    void licenceIsRefusedSoThePluginEndsDisabled() {
        RetryOnceUiService uiService = new RetryOnceUiService();
        TestPluginService pluginService = new TestPluginService(uiService);
        pluginService.initPlugin();

        // Even though the plug-in ends disabled, the engine stays up until cleanupPlugin closes
        // it, and the preferences file exists after the cleanup.
        assertTrue(pluginService.getPluginDisabled());
        assertEquals(2, uiService.noLicenseMessages);
        ServerLaunchUtils engine = new ServerLaunchUtils();
        assertTrue(engine.isServerReady());

        pluginService.cleanupPlugin();
        assertFalse(engine.isServerReady());
        assertTrue(Files.exists(home.resolve(".leanft/preferences/TestPluginPreferences.json")));
    }

    @Test
    void licenceServiceReportsRefusalOrUnreachableEngine() throws Exception {
        URI address = new URI("ws://localhost:" + port);
        LicenseService licenseService = new LicenseService(new LicenseMessageHandler());
        // With no engine listening on the port, the check reports GENERAL_ERROR rather than a
        // refusal.
        assertEquals(LicenseResult.GENERAL_ERROR, licenseService.hasValidLicense(address));

        ServerLaunchUtils engine = new ServerLaunchUtils();
        // Once launched, the engine answers but has no valid licence. The finally block closes it
        // so the port is free again.
        engine.launchIfNeeded();
        try {
            assertEquals(LicenseResult.NO_VALID_LICENSE, licenseService.hasValidLicense(address));
            assertFalse(licenseService.isEnabled("LeanFTDesign"));
        } finally {
            engine.closeServer();
        }
    }
}

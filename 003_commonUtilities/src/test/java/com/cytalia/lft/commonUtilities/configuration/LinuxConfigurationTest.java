/*
 * Tests the Linux configuration with user.home and LEANFT_HOME pointed at two temporary folders.
 * Both are set once before all tests, so each file a test writes lands there, and since the
 * folders are static those files last for the whole class. The tests cover where the installation
 * folder comes from, how the version strings are built from version.json, the order in which the
 * port is looked up, the report path kept per process, and a round trip of plug-in preferences.
 */
package com.cytalia.lft.commonUtilities.configuration;

import com.cytalia.lft.commonUtilities.commands.LaunchViewLastRunResultsCommand;
import com.cytalia.lft.commonUtilities.preferences.ICommunicationSettingsService;
import com.cytalia.lft.commonUtilities.preferences.PluginPreferencesImpl;
import com.cytalia.lft.commonUtilities.preferences.PluginPreferencesService;
import com.hp.lft.common.ConfigurationService;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LinuxConfigurationTest {
    @TempDir
    static Path home;
    @TempDir
    static Path leanFtHome;

    @BeforeAll
    static void pointAtTemporaryFolders() {
        System.setProperty("user.home", home.toString());
        System.setProperty("LEANFT_HOME", leanFtHome.toString());
    }

    private static void write(Path file, String content) throws Exception {
        Files.createDirectories(file.getParent());
        Files.writeString(file, content);
    }

    @Test
    void installationFolderComesFromThePropertyElseTheEnvironment() {
        Configuration configuration = ConfigurationProvider.getConfiguration();
        assertEquals(leanFtHome.toString(), configuration.getInstallationLocation());
        // With the property cleared, the same configuration object falls back to the LEANFT_HOME
        // environment variable, so the location is looked up again on each call. The finally block
        // restores the property for the other tests.
        System.clearProperty("LEANFT_HOME");
        try {
            assertEquals(System.getenv("LEANFT_HOME"), configuration.getInstallationLocation());
        } finally {
            System.setProperty("LEANFT_HOME", leanFtHome.toString());
        }
    }

    @Test
    void versionIsReadFromVersionJson() throws Exception {
        write(leanFtHome.resolve("version.json"), "{\"major\":\"15\",\"minor\":\"2\",\"build\":\"318\",\"hotUpdate\":\"1\"}");
        Configuration configuration = ConfigurationProvider.getConfiguration();
        assertEquals("15.2", configuration.getVersion());
        assertEquals("15.2.318.1", configuration.getFullVersion());
    }

    @Test
    void portComesFromLocalThenGlobalConfigThenDefault() throws Exception {
        ICommunicationSettingsService settings = ConfigurationProvider.getConfiguration().getCommunicationSettingsService();
        URI defaultAddress = new URI("ws://localhost:5095");
        // No config file exists yet, so the port comes from the default address, 5095.
        settings.read(defaultAddress);
        assertEquals(5095, settings.getCommunicationSettings().getPort());

        // The config under the installation folder overrides the default with 6000, while the
        // scheme and host stay those of the default address.
        write(leanFtHome.resolve("lwe/lightweight-engine/config/config.json"), "{\"port\": 6000}");
        settings.read(defaultAddress);
        assertEquals(new URI("ws://localhost:6000"), settings.getServerAddress());

        // The config under the user's home takes precedence over the installation's, so the port
        // becomes 7000.
        write(home.resolve(".leanft/config/config.json"), "{\"port\": 7000}");
        settings.read(defaultAddress);
        assertEquals(7000, settings.getCommunicationSettings().getPort());
    }

    @Test
    void lastReportPathIsTheOneThisProcessRecorded() {
        Configuration configuration = ConfigurationProvider.getConfiguration();
        LaunchViewLastRunResultsCommand viewResults = new LaunchViewLastRunResultsCommand();
        // Until this process has recorded a report path, the command cannot run.
        assertFalse(viewResults.canRun());

        Map<String, Object> userConfiguration = new HashMap<>();
        // Keys end in a process id. Only the key with the current pid counts as this process's
        // report; LastReportPath_1 stands for another process.
        userConfiguration.put("LastReportPath_" + ProcessHandle.current().pid(), "/runs/7/runresults.html");
        userConfiguration.put("LastReportPath_1", "/runs/other/runresults.html");
        new ConfigurationService().writeUserConfiguration(userConfiguration);
        assertEquals("/runs/7/runresults.html", configuration.getLastRunReportPath());
        assertTrue(viewResults.canRun());

        // Clearing removes only this process's key; the other process's entry stays in the user
        // configuration.
        configuration.clearLastRunReportPath();
        assertNull(configuration.getLastRunReportPath());
        assertEquals("/runs/other/runresults.html", new ConfigurationService().readUserConfiguration().get("LastReportPath_1"));
    }

    @Test
    void preferencesAreWrittenAndReadBack() {
        // Reading with no file gives the defaults, where disablePlugin is false. write stores the
        // file under .leanft/preferences in user.home, and a second service reading the same name
        // sees true.
        PluginPreferencesService preferences = new PluginPreferencesService("IntelliJ.json");
        preferences.read(PluginPreferencesImpl.class);
        assertFalse(preferences.getPluginPreferences().getDisablePlugin());
        preferences.getPluginPreferences().setDisablePlugin(true);
        preferences.write();
        assertTrue(Files.exists(home.resolve(".leanft/preferences/IntelliJ.json")));

        PluginPreferencesService readAgain = new PluginPreferencesService("IntelliJ.json");
        readAgain.read(PluginPreferencesImpl.class);
        assertTrue(readAgain.getPluginPreferences().getDisablePlugin());
    }
}

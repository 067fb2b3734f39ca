/*
 * Lazily created singleton that loads the port from a JSON preferences file under LOCALAPPDATA,
 * creating the file with the default URI's port if it is missing. read must run before the other
 * methods, since it stores the default address and the settings they use. getServerAddress then
 * returns the default address with only its port swapped.
 */
package com.cytalia.lft.commonUtilities.preferences;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.nio.file.Paths;

public class CommunicationSettingsService implements ICommunicationSettingsService {

    private ICommunicationSettings communicationSettings;
    private IPreferencesService preferencesService;

    private static CommunicationSettingsService instance = null;
    private static ILeanFTLogger logger = Logger.getLogger(CommunicationSettingsService.class);

    private URI defaultServerAddress;

    private CommunicationSettingsService(){
        Path preferencesPath = Paths.get(System.getenv("LOCALAPPDATA"),
                "Hewlett-Packard/LeanFT/Preferences/Communication.json");
        preferencesService = new PreferencesService(preferencesPath);
    }

    public static CommunicationSettingsService getInstance(){
        // The first call creates the instance; later calls return it, so state set by read is
        // shared by every caller.
        if(instance == null){
            instance = new CommunicationSettingsService();
        }
        return instance;
    }

    public void read(URI defaultServerAddress){
        logger.traceEntry();
        this.defaultServerAddress = defaultServerAddress;

        try {
            if (preferencesService.getPreferencesFileExists()) {
                logger.info("Reading communication settings file.");
                communicationSettings = (ICommunicationSettings) preferencesService.read(CommunicationSettings.class);
            } else {
                communicationSettings = new CommunicationSettings(this.defaultServerAddress);
                int defaultPort = defaultServerAddress.getPort();
                logger.warn("Communication settings file does not exist. Creating it with default port of " +
                        defaultPort + ".");
                communicationSettings.setPort(defaultPort);
                // A write failure is only logged; the in-memory settings still carry the default
                // port, so getServerAddress keeps working.
                preferencesService.write(communicationSettings);
            }
        } catch (IOException e) {
            logger.error(e);
        }
        logger.traceExit();
    }

    public ICommunicationSettings getCommunicationSettings(){
        return communicationSettings;
    }

    @Override
    public URI getServerAddress() throws URISyntaxException {
        try {
            return new URI(defaultServerAddress.getScheme(), defaultServerAddress.getUserInfo(), defaultServerAddress.getHost(),
                    communicationSettings.getPort(), defaultServerAddress.getPath(), defaultServerAddress.getQuery(),
                    defaultServerAddress.getFragment());
        } catch (URISyntaxException e) {
            logger.error(e);
            // The syntax error is logged and rethrown unchanged to the caller.
            throw e;
        }

    }
}

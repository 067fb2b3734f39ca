/*
 * Singleton communication settings service that resolves the port from engine config files rather
 * than a preferences file, and writes nothing back. read checks the local config.json first, then
 * the global one, then falls back to the default URI's port. getServerAddress returns the default
 * address with that port. read must be called before the other methods, which rely on the fields
 * it sets.
 */
package com.cytalia.lft.commonUtilities.preferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.commonUtilities.configuration.ConfigurationProvider;
import com.cytalia.lft.logger.ILeanFTLogger;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

public class UnixBasedCommunicationSettingsService implements ICommunicationSettingsService {

    private ICommunicationSettings communicationSettings;

    private static UnixBasedCommunicationSettingsService instance = null;
    private static ILeanFTLogger logger = Logger.getLogger(UnixBasedCommunicationSettingsService.class);

    private URI defaultServerAddress;
    private Gson gsonParser;

    /**
     * Both paths come from the active configuration when the instance is constructed, so they stay
     * fixed for the singleton's lifetime.
     */
    private Path globalFilePath = ConfigurationProvider.getConfiguration().getGlobalLweConfigurationPath();
    private Path localFilePath = ConfigurationProvider.getConfiguration().getLocalLweConfigurationPath();

    private UnixBasedCommunicationSettingsService(){
        gsonParser = new Gson();
    }

    public static UnixBasedCommunicationSettingsService getInstance(){
        if(instance == null){
            instance = new UnixBasedCommunicationSettingsService();
        }
        return instance;
    }

    public void read(URI defaultServerAddress){
        logger.traceEntry();
        this.defaultServerAddress = defaultServerAddress;
        communicationSettings = new CommunicationSettings(this.defaultServerAddress);
        int port = defaultServerAddress.getPort();

        logger.info("Reading port from local config.json file.");
        Map<String, Object> configuration = getLweConfiguration(localFilePath);
        if(configuration != null && configuration.containsKey("port")){
            // Gson reads untyped JSON numbers as Double, so {"port": 9000} yields 9000.0 and
            // intValue gives 9000; fractional ports are truncated, and a non-numeric value throws
            // ClassCastException.
            port = ((Double) configuration.get("port")).intValue();
            logger.info("Port found in local config.json: " + port);
        } else {
            logger.info("local config.json does not exist, or there is no port configuration in it. Reading port from global config.json file.");
            // Reached when the local file is missing, unreadable, empty or lacks a "port" key.
            configuration = getLweConfiguration(globalFilePath);
            if(configuration != null && configuration.containsKey("port")) {
                port = ((Double) configuration.get("port")).intValue();
                logger.info("Port found in global config.json: " + port);
            } else {
                logger.info("Port configuration is not found. Using default: " + port);
            }
        }
        communicationSettings.setPort(port);
        logger.traceExit();
    }

    private Map<String, Object> getLweConfiguration(Path filePath){
        logger.traceEntry();
        Map<String, Object> config = null;
        if(Files.exists(filePath)) {
            String preferencesFileContents = null;
            try {
                // On an IOException the contents stay null, and Gson's fromJson returns null for
                // null input, so the caller treats the file as absent.
                preferencesFileContents = new String(Files.readAllBytes(filePath), StandardCharsets.UTF_8);
            } catch (IOException e) {
                logger.error(e.getMessage());
            }
            Type type = new TypeToken<Map<String, Object>>(){}.getType();
            // Malformed JSON makes fromJson throw JsonSyntaxException, which is not caught here
            // and propagates out of read.
            config = gsonParser.fromJson(preferencesFileContents, type);
        }
        logger.traceExit();
        return config;
    }

    public ICommunicationSettings getCommunicationSettings(){
        return communicationSettings;
    }

    @Override
    public URI getServerAddress() throws URISyntaxException {
        try {
            // Same rebuild as CommunicationSettingsService: every component of the default
            // address, with only the port replaced.
            return new URI(defaultServerAddress.getScheme(), defaultServerAddress.getUserInfo(), defaultServerAddress.getHost(),
                    communicationSettings.getPort(), defaultServerAddress.getPath(), defaultServerAddress.getQuery(),
                    defaultServerAddress.getFragment());
        } catch (URISyntaxException e) {
            logger.error(e);
            throw e;
        }

    }
}

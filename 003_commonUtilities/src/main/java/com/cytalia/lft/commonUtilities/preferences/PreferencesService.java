package com.cytalia.lft.commonUtilities.preferences;

import com.google.gson.Gson;
import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * This class is handling preferences reading and writing.
 */
public class PreferencesService implements IPreferencesService {

    private static ILeanFTLogger logger = Logger.getLogger(PreferencesService.class);
    private Gson gsonParser;
    private Path filePath;

    /**
     * Stores only the path; write creates the file and its folders when needed.
     */
    public PreferencesService(Path filePath){
        logger.traceEntry();
        this.filePath = filePath;
        gsonParser = new Gson();
        logger.traceExit();
    }

    /**
     * Gets a value indicating whether the preferences file exists.
     *
     * @return Boolean indicating whether the preferences file exists.
     * */
    public boolean getPreferencesFileExists(){
        logger.traceEntry();
        boolean exists = Files.exists(filePath);
        logger.traceExit();
        return exists;
    }

    /**
     * Reads the preferences file to an instance of IPreferences.
     *
     * @param type Type corresponding to a class that inherits IPreferences which will represent the preferences.
     * @return Returns IPreferences object with data read from file.
     * */
    public IPreferences read(Class<? extends IPreferences> type){
        // Any exception, such as a missing file or malformed JSON, falls back to a fresh instance
        // of type and overwrites the file with it.
        logger.traceEntry(type);
        IPreferences preferences = null;
        try {
            String preferencesFileContents = new String(Files.readAllBytes(filePath), StandardCharsets.UTF_8);
            // Empty file contents make Gson return null without throwing, so null can come back
            // and no default is written.
            preferences = gsonParser.fromJson(preferencesFileContents, type);
        } catch (Exception e) {
            logger.error(e);
            try {
                logger.info("Failed to read preferences file {0}. Creating a default preferences file.");
                // The fallback needs a no-argument constructor; without one the result stays null
                // and nothing is written.
                preferences = type.newInstance();
                write(preferences);
            } catch (InstantiationException | IllegalAccessException | IOException ex) {
                logger.error(ex);
            }

        }
        logger.traceExit();
        return preferences;
    }

    /**
     * Writes preferences to file.
     *
     * @param preferences IPreferences object which contains the preferences which need to be written to file.
     * */
    public void write(IPreferences preferences) throws IOException {
        logger.traceEntry(preferences);
        String preferencesFileContents = gsonParser.toJson(preferences);

        // make sure we can write to the destination file
        if (!Files.exists(filePath.getParent())) {
            // Creates every missing parent folder, e.g. the whole LeanFT\Preferences chain on a
            // fresh profile.
            Files.createDirectories(filePath.getParent());
        }

        // Opens with the default options, so an existing file is truncated and replaced.
        try (BufferedWriter writer = Files.newBufferedWriter(filePath, StandardCharsets.UTF_8)) {
            writer.write(preferencesFileContents);
        }
        logger.traceExit();
    }
}

/*
 * Reads the applicationModel entry from a JSON file, returning the given default when the key is
 * missing or anything fails.
 */
package com.cytalia.lft.commonUtilities.configuration.helpers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class AppModelHelperImpl implements AppModelHelper{
    private static ILeanFTLogger logger = Logger.getLogger(AppModelHelperImpl.class);
    @Override
    public String readHtmlPathFromConfigFile(String defaultHtmlPath, Path configFilePath){
        String htmlPath = defaultHtmlPath;
        try {
            String configStr = new String(Files.readAllBytes(configFilePath), StandardCharsets.UTF_8);
            configStr = configStr.replace("\\", "\\\\");

            Gson gson = new GsonBuilder().create();
            Map<String, String> config = gson.fromJson(configStr, HashMap.class);
            String key = "applicationModel";
            // An empty file makes fromJson return null, and a non-string value fails the implicit
            // String cast; both land in the catch and keep the default.
            if(config.containsKey(key)) {
                htmlPath = config.get(key);
            } else {
                logger.error(String.format("Cannot find the key '%s' in %s. Using default value %s.", key, configFilePath, htmlPath));
            }
        } catch (Exception e) {
            logger.error(String.format("%s. Cannot read %s. Using default value %s.", e, configFilePath, htmlPath));
        }
        return htmlPath;
    }
}

/*
 * Reads an app model page path from a JSON file, else returns a default.
 */
package com.cytalia.lft.commonUtilities.configuration.helpers;

import java.nio.file.Path;

public interface AppModelHelper {
    String readHtmlPathFromConfigFile(String defaultHtmlPath, Path configFilePath);
}

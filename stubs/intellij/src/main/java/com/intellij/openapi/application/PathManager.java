// Stand-in for the IntelliJ platform's PathManager: the IDE installation's folders, under the home
// folder given by the idea.home.path system property (default: the working folder).
package com.intellij.openapi.application;

import java.nio.file.Paths;

public final class PathManager {
    private PathManager() {
    }

    public static String getHomePath() {
        return Paths.get(System.getProperty("idea.home.path", System.getProperty("user.dir"))).toAbsolutePath().normalize().toString();
    }

    public static String getLibPath() {
        return Paths.get(getHomePath(), "lib").toString();
    }

    public static String getPreInstalledPluginsPath() {
        return Paths.get(getHomePath(), "plugins").toString();
    }
}

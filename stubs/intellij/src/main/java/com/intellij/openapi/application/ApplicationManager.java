// Stand-in for the IntelliJ platform's ApplicationManager: holds the running application. For the
// host: startApplication() creates it, loads every META-INF/plugin.xml on the class path and
// initialises the application components; disposeApplication() closes the open projects, disposes
// the components and services.
package com.intellij.openapi.application;

import com.intellij.ide.plugins.PluginManager;

import java.io.IOException;

public final class ApplicationManager {
    private static volatile Application application;

    private ApplicationManager() {
    }

    public static Application getApplication() {
        return application;
    }

    public static synchronized Application startApplication() throws IOException {
        if (application == null) {
            application = new Application();
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            try {
                PluginManager.loadPlugins(loader != null ? loader : ApplicationManager.class.getClassLoader());
            } catch (IOException | RuntimeException e) {
                disposeApplication();
                throw e;
            }
        }
        return application;
    }

    public static synchronized void disposeApplication() {
        if (application != null) {
            try {
                application.flush();
            } finally {
                try {
                    application.dispose();
                } finally {
                    application = null;
                }
            }
        }
    }
}

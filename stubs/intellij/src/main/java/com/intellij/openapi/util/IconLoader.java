// Stand-in for the IntelliJ platform's IconLoader: loads an icon image from the class path.
package com.intellij.openapi.util;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class IconLoader {
    private IconLoader() {
    }

    /** The image at the class-path path, or null when there is none. */
    public static Icon getIcon(String path) {
        String name = path.startsWith("/") ? path.substring(1) : path;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL url = loader != null ? loader.getResource(name) : null;
        if (url == null) {
            url = IconLoader.class.getClassLoader().getResource(name);
        }
        return url == null ? null : new ImageIcon(url);
    }
}

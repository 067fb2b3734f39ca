// Stand-in for the IntelliJ platform's IdeaPluginDescriptor: one loaded plug-in, read from its
// META-INF/plugin.xml. Its path is the plug-in's folder: the folder holding the class-path root
// the descriptor came from (for a jar in lib/, the folder above lib/).
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

public class IdeaPluginDescriptor {
    private final PluginId pluginId;
    private final File path;
    final Element root;
    final List<Object> applicationComponents = new ArrayList<>();

    IdeaPluginDescriptor(Element root, File path) {
        this.root = root;
        this.path = path;
        String id = root.getChildTextTrim("id");
        this.pluginId = PluginId.getId(id != null ? id : root.getChildTextTrim("name"));
    }

    public PluginId getPluginId() {
        return pluginId;
    }

    public File getPath() {
        return path;
    }
}

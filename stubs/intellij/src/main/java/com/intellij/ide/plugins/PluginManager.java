// Stand-in for the IntelliJ platform's PluginManager: loads every META-INF/plugin.xml on the class path,
// in the IDE's format, and keeps what they declare.
// For the rest of the stand-in: getServiceImplementation("applicationService"|"projectService", type)
// gives the declared implementation; getExtensionElements(tag) gives the <extensions
// defaultExtensionNs="com.intellij"> elements of that tag (e.g. "fileEditorProvider") with their
// attributes; getExtensions(tag, attribute, type) the singleton instances of the classes named by that
// attribute; getActionElements() the children of every <actions> element (<group>, <action>) in order,
// getClassLoader() the loader of the plug-ins' classes.
package com.intellij.ide.plugins;

import com.intellij.openapi.components.ApplicationComponent;
import com.intellij.openapi.extensions.PluginId;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public final class PluginManager {
    private static final List<IdeaPluginDescriptor> plugins = new ArrayList<>();
    private static final Map<String, Object> extensionInstances = new HashMap<>();
    private static ClassLoader classLoader = PluginManager.class.getClassLoader();

    private PluginManager() {
    }

    /** Reads the plug-in descriptors and initialises their application components, in file order. */
    public static synchronized void loadPlugins(ClassLoader loader) throws IOException {
        unloadPlugins();
        // One loader serves every plug-in here, whereas IntelliJ gives each plug-in its own class
        // loader.
        classLoader = loader;
        Enumeration<URL> urls = loader.getResources("META-INF/plugin.xml");
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            try {
                plugins.add(new IdeaPluginDescriptor(new SAXBuilder().build(url).getRootElement(), pluginFolder(url)));
            } catch (JDOMException e) {
                throw new IOException("Cannot read " + url, e);
            }
        }
        for (IdeaPluginDescriptor plugin : plugins) {
            // Only implementation-class is read here; interface-class is ignored, unlike IntelliJ,
            // which registers a component under its interface.
            for (Object components : plugin.root.getChildren("application-components")) {
                for (Object each : ((Element) components).getChildren("component")) {
                    Element component = (Element) each;
                    Object instance = instantiate(loadClass(component.getChildTextTrim("implementation-class")));
                    plugin.applicationComponents.add(instance);
                    if (instance instanceof ApplicationComponent) {
                        ((ApplicationComponent) instance).initComponent();
                    }
                }
            }
        }
    }

    /** Disposes the application components (last first) and forgets the plug-ins. */
    public static synchronized void unloadPlugins() {
        for (int i = plugins.size() - 1; i >= 0; i--) {
            List<Object> components = plugins.get(i).applicationComponents;
            for (int j = components.size() - 1; j >= 0; j--) {
                if (components.get(j) instanceof ApplicationComponent) {
                    ((ApplicationComponent) components.get(j)).disposeComponent();
                }
            }
        }
        plugins.clear();
        extensionInstances.clear();
    }

    private static File pluginFolder(URL url) throws IOException {
        try {
            if ("jar".equals(url.getProtocol())) {
                File jar = Paths.get(((JarURLConnection) url.openConnection()).getJarFileURL().toURI()).toFile();
                File folder = jar.getParentFile();
                return "lib".equals(folder.getName()) ? folder.getParentFile() : folder;
            }
            return Paths.get(url.toURI()).toFile().getParentFile().getParentFile();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    public static synchronized IdeaPluginDescriptor getPlugin(PluginId id) {
        for (IdeaPluginDescriptor plugin : plugins) {
            if (plugin.getPluginId() == id) {
                return plugin;
            }
        }
        return null;
    }

    public static synchronized List<Element> getExtensionElements(String tag) {
        List<Element> result = new ArrayList<>();
        for (IdeaPluginDescriptor plugin : plugins) {
            for (Object each : plugin.root.getChildren("extensions")) {
                Element extensions = (Element) each;
                String namespace = extensions.getAttributeValue("defaultExtensionNs", extensions.getNamespaceURI());
                // Extensions in any other namespace, such as those for another plug-in's extension
                // points, are skipped here, while IntelliJ registers them too.
                if ("com.intellij".equals(namespace)) {
                    for (Object child : extensions.getChildren()) {
                        if (((Element) child).getName().equals(tag)) {
                            result.add((Element) child);
                        }
                    }
                }
            }
        }
        return result;
    }

    public static synchronized <T> List<T> getExtensions(String tag, String classAttribute, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Element element : getExtensionElements(tag)) {
            String className = element.getAttributeValue(classAttribute);
            Object instance = extensionInstances.get(className);
            if (instance == null) {
                instance = instantiate(loadClass(className));
                extensionInstances.put(className, instance);
            }
            result.add(type.cast(instance));
        }
        return result;
    }

    public static synchronized List<Element> getActionElements() {
        List<Element> result = new ArrayList<>();
        for (IdeaPluginDescriptor plugin : plugins) {
            for (Object actions : plugin.root.getChildren("actions")) {
                for (Object child : ((Element) actions).getChildren()) {
                    result.add((Element) child);
                }
            }
        }
        return Collections.unmodifiableList(result);
    }

    /** The implementation class named for a service type by applicationService or projectService entries. */
    public static synchronized String getServiceImplementation(String tag, Class<?> serviceType) {
        for (Element element : getExtensionElements(tag)) {
            String implementation = element.getAttributeValue("serviceImplementation");
            String serviceInterface = element.getAttributeValue("serviceInterface", implementation);
            if (serviceType.getName().equals(serviceInterface)) {
                return implementation;
            }
        }
        return null;
    }

    public static synchronized ClassLoader getClassLoader() {
        return classLoader;
    }

    public static synchronized Class<?> loadClass(String name) {
        try {
            return Class.forName(name, true, classLoader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Plug-in class not found: " + name, e);
        }
    }

    /** Builds an object through the constructor (private ones too) whose parameters accept the given arguments. */
    public static <T> T instantiate(Class<T> type, Object... args) {
        try {
            // Tries all the given arguments first, then ever shorter leading parts of them, down
            // to a no-argument constructor. For example, with one argument and only a no-argument
            // constructor, count 1 finds nothing and count 0 uses it. IntelliJ instead fills
            // constructor parameters from its own container.
            for (int count = args.length; count >= 0; count--) {
                for (Constructor<?> constructor : type.getDeclaredConstructors()) {
                    Class<?>[] parameters = constructor.getParameterTypes();
                    if (parameters.length == count && accepts(parameters, args)) {
                        constructor.setAccessible(true);
                        return type.cast(constructor.newInstance(Arrays.copyOf(args, count)));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e.getCause() != null ? e.getCause() : e);
        }
        throw new IllegalStateException("No usable constructor in " + type.getName());
    }

    private static boolean accepts(Class<?>[] parameters, Object[] args) {
        for (int i = 0; i < parameters.length; i++) {
            if (!parameters[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}

// Stand-in for the IntelliJ platform's Module: a module of a project, kept in its .iml file (the
// IDE's format: options as attributes of <module>, roots and libraries in the NewModuleRootManager
// component). Every committed change is written to the file at once.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;

import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class Module {
    private static final String MODULE_DIR = "$MODULE_DIR$";
    private final Project project;
    private final String moduleFilePath;
    private final Element root;

    Module(Project project, String moduleFilePath, String moduleTypeId) {
        this.project = project;
        this.moduleFilePath = moduleFilePath;
        root = new Element("module").setAttribute("type", moduleTypeId).setAttribute("version", "4");
        root.addContent(new Element("component").setAttribute("name", "NewModuleRootManager")
            .addContent(new Element("orderEntry").setAttribute("type", "sourceFolder").setAttribute("forTests", "false")));
    }

    Module(Project project, String moduleFilePath) throws IOException {
        this.project = project;
        this.moduleFilePath = moduleFilePath;
        String text = new String(Files.readAllBytes(Paths.get(moduleFilePath)), StandardCharsets.UTF_8);
        try {
            root = new SAXBuilder().build(new StringReader(text.replace(MODULE_DIR, getModuleDir()))).getRootElement();
        } catch (JDOMException e) {
            throw new IOException("Cannot read module file " + moduleFilePath, e);
        }
    }

    public String getName() {
        String fileName = Paths.get(moduleFilePath).getFileName().toString();
        return fileName.endsWith(".iml") ? fileName.substring(0, fileName.length() - 4) : fileName;
    }

    public String getModuleFilePath() {
        return moduleFilePath;
    }

    private String getModuleDir() {
        return Paths.get(moduleFilePath).getParent().toString().replace('\\', '/');
    }

    public Project getProject() {
        return project;
    }

    public String getOptionValue(String key) {
        synchronized (root) {
            return root.getAttributeValue(key);
        }
    }

    public void setOption(String key, String value) {
        synchronized (root) {
            if (value == null) {
                root.removeAttribute(key);
            } else {
                root.setAttribute(key, value);
            }
        }
        // The .iml file is written at once on each change, whereas the IntelliJ platform writes
        // module files when it saves the project.
        save();
    }

    /** The NewModuleRootManager component element: the committed roots and libraries. */
    public Element getRootManagerElement() {
        synchronized (root) {
            return root.getChild("component");
        }
    }

    /** Replaces the committed roots and libraries (a root model's commit) and saves. */
    public void setRootManagerElement(Element component) {
        synchronized (root) {
            root.removeChild("component");
            root.addContent(component);
        }
        save();
    }

    void save() {
        String dir = getModuleDir();
        String text;
        synchronized (root) {
            text = new XMLOutputter(Format.getPrettyFormat()).outputString(root);
        }
        text = text.replace("://" + dir + "/", "://" + MODULE_DIR + "/").replace("://" + dir + "\"", "://" + MODULE_DIR + "\"");
        write(Paths.get(moduleFilePath), text);
    }

    /** Writes a project model file (an .iml, modules.xml), making its folder when missing. */
    static void write(Path path, String text) {
        try {
            Files.createDirectories(path.getParent());
            Files.write(path, text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public String toString() {
        return "Module " + getName();
    }
}

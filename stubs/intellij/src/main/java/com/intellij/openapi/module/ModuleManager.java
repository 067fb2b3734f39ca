// Stand-in for the IntelliJ platform's ModuleManager: the modules of a project, listed in
// .idea/modules.xml and each read from its .iml file when the project is opened.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class ModuleManager {
    private static final String PROJECT_DIR = "$PROJECT_DIR$";
    private final Project project;
    private final List<Module> modules = new CopyOnWriteArrayList<>();

    ModuleManager(Project project) {
        this.project = project;
    }

    public static ModuleManager getInstance(Project project) {
        return project.getService(ModuleManager.class);
    }

    public Module[] getModules() {
        return modules.toArray(new Module[0]);
    }

    public Module findModuleByName(String name) {
        for (Module module : modules) {
            if (module.getName().equals(name)) {
                return module;
            }
        }
        return null;
    }

    public ModifiableModuleModel getModifiableModel() {
        return new ModifiableModuleModel(project, this);
    }

    private Path modulesFile() {
        return Paths.get(project.getBasePath(), ".idea", "modules.xml");
    }

    /** Reads the project's modules; called when the project is opened. */
    public void loadModules() throws IOException {
        Path file = modulesFile();
        if (!Files.exists(file)) {
            return;
        }
        try {
            Element component = new SAXBuilder().build(file.toFile()).getRootElement().getChild("component");
            for (Object each : component.getChild("modules").getChildren("module")) {
                String path = ((Element) each).getAttributeValue("filepath").replace(PROJECT_DIR, project.getBasePath());
                if (Files.exists(Paths.get(path))) {
                    modules.add(new Module(project, path));
                }
            }
        } catch (JDOMException e) {
            throw new IOException("Cannot read " + file, e);
        }
    }

    void addModules(List<Module> added) {
        modules.addAll(added);
        Element list = new Element("modules");
        for (Module module : modules) {
            String path = module.getModuleFilePath().replace(project.getBasePath() + "/", PROJECT_DIR + "/");
            list.addContent(new Element("module").setAttribute("fileurl", "file://" + path).setAttribute("filepath", path));
        }
        Element root = new Element("project").setAttribute("version", "4")
            .addContent(new Element("component").setAttribute("name", "ProjectModuleManager").addContent(list));
        // modules.xml is rewritten at once on each commit, whereas the IntelliJ platform writes it
        // when it saves the project.
        Module.write(modulesFile(), new XMLOutputter(Format.getPrettyFormat()).outputString(root));
    }
}

// Stand-in for the IntelliJ platform's ModifiableModuleModel: modules being added to a project; they
// join the project (and .idea/modules.xml) on commit.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class ModifiableModuleModel {
    private final Project project;
    private final ModuleManager manager;
    private final List<Module> added = new ArrayList<>();

    ModifiableModuleModel(Project project, ModuleManager manager) {
        this.project = project;
        this.manager = manager;
    }

    public Module[] getModules() {
        List<Module> all = new ArrayList<>(List.of(manager.getModules()));
        all.addAll(added);
        return all.toArray(new Module[0]);
    }

    /** Creates the module and writes its .iml file. */
    public Module newModule(String filePath, String moduleTypeId) throws ModuleWithNameAlreadyExists {
        Module module = new Module(project, Paths.get(filePath).toAbsolutePath().normalize().toString().replace('\\', '/'), moduleTypeId);
        for (Module existing : getModules()) {
            if (existing.getName().equals(module.getName())) {
                throw new ModuleWithNameAlreadyExists("Module '" + module.getName() + "' already exists in the project");
            }
        }
        module.save();
        added.add(module);
        return module;
    }

    public void commit() {
        manager.addModules(added);
        added.clear();
    }
}

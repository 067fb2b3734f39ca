// Stand-in for the IntelliJ platform's ModuleRootManager: a module's committed roots, and root models
// to change them.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

public class ModuleRootManager {
    private final Module module;

    private ModuleRootManager(Module module) {
        this.module = module;
    }

    public static ModuleRootManager getInstance(Module module) {
        // This gives a new object on each call, unlike the IntelliJ platform, which gives the
        // module's single service instance.
        return new ModuleRootManager(module);
    }

    public ModifiableRootModel getModifiableModel() {
        return new ModifiableRootModel(module);
    }

    public ContentEntry[] getContentEntries() {
        return contentEntries(module.getRootManagerElement());
    }

    static ContentEntry[] contentEntries(Element rootManager) {
        List<ContentEntry> entries = new ArrayList<>();
        for (Object each : rootManager.getChildren("content")) {
            entries.add(new ContentEntry((Element) each));
        }
        return entries.toArray(new ContentEntry[0]);
    }
}

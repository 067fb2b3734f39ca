// Stand-in for the IntelliJ platform's ModifiableRootModel: a copy of a module's roots and libraries
// to change; commit puts it in the module and writes the .iml file.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.libraries.LibraryTable;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

public class ModifiableRootModel {
    private final Module module;
    private final Element rootManager;

    ModifiableRootModel(Module module) {
        this.module = module;
        this.rootManager = (Element) module.getRootManagerElement().clone();
    }

    public Module getModule() {
        return module;
    }

    public Project getProject() {
        return module.getProject();
    }

    public ContentEntry[] getContentEntries() {
        return ModuleRootManager.contentEntries(rootManager);
    }

    public ContentEntry addContentEntry(VirtualFile file) {
        return addContentEntry(file.getUrl());
    }

    public ContentEntry addContentEntry(String url) {
        Element content = new Element("content").setAttribute("url", url);
        List<?> children = rootManager.getChildren("content");
        rootManager.addContent(children.isEmpty() ? 0 : rootManager.indexOf((Element) children.get(children.size() - 1)) + 1, content);
        return new ContentEntry(content);
    }

    public LibraryTable getModuleLibraryTable() {
        return new LibraryTable(rootManager);
    }

    @SuppressWarnings("unchecked")
    public <T> T getModuleExtension(Class<T> type) {
        // Every extension type except CompilerModuleExtension gives null, unlike the IntelliJ
        // platform, which returns the module's registered extensions.
        return type == CompilerModuleExtension.class ? (T) new CompilerModuleExtension(rootManager) : null;
    }

    public void inheritSdk() {
        for (Object each : new ArrayList<Object>(rootManager.getChildren("orderEntry"))) {
            String type = ((Element) each).getAttributeValue("type");
            if ("inheritedJdk".equals(type) || "jdk".equals(type)) {
                rootManager.removeContent((Element) each);
            }
        }
        rootManager.addContent(0, new Element("orderEntry").setAttribute("type", "inheritedJdk"));
    }

    /**
     * This commit has no write-action check, unlike the IntelliJ platform, which requires a root
     * model to be committed inside a write action.
     */
    public void commit() {
        module.setRootManagerElement((Element) rootManager.clone());
    }
}

// Stand-in for the IntelliJ platform's LibraryTable: the module libraries of a root model.
package com.intellij.openapi.roots.libraries;

import org.jdom.Element;

public class LibraryTable {
    private final Element rootManager;

    public LibraryTable(Element rootManager) {
        this.rootManager = rootManager;
    }

    public Library createLibrary(String name) {
        Element library = new Element("library").setAttribute("name", name);
        rootManager.addContent(new Element("orderEntry").setAttribute("type", "module-library").addContent(library));
        return new Library(library);
    }

    /**
     * Gives a new Library wrapper on each call, whereas IntelliJ returns the same library object.
     */
    public Library getLibraryByName(String name) {
        for (Object each : rootManager.getChildren("orderEntry")) {
            Element library = ((Element) each).getChild("library");
            if (library != null && name.equals(library.getAttributeValue("name"))) {
                return new Library(library);
            }
        }
        return null;
    }
}

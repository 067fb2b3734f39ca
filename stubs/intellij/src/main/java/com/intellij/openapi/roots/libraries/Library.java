// Stand-in for the IntelliJ platform's Library: a module library (a <library> of the .iml) with its
// class, Javadoc and source roots and jar folders; roots are added through a modifiable model.
package com.intellij.openapi.roots.libraries;

import com.intellij.openapi.roots.OrderRootType;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

public class Library {
    private final Element element;

    Library(Element element) {
        this.element = element;
    }

    public ModifiableModel getModifiableModel() {
        return new ModifiableModel();
    }

    public class ModifiableModel {
        private final List<Element> changes = new ArrayList<>();

        public void addRoot(String url, OrderRootType type) {
            changes.add(new Element(type.name()).addContent(new Element("root").setAttribute("url", url)));
        }

        public void addJarDirectory(VirtualFile file, boolean recursive) {
            addRoot(file.getUrl(), OrderRootType.CLASSES);
            changes.add(new Element("jarDirectory").setAttribute("url", file.getUrl()).setAttribute("recursive", Boolean.toString(recursive)));
        }

        public void commit() {
            for (Element change : changes) {
                Element roots = change.getName().equals("jarDirectory") ? null : element.getChild(change.getName());
                if (roots == null) {
                    element.addContent((Element) change.clone());
                } else {
                    roots.addContent((Element) ((Element) change.getChildren().get(0)).clone());
                }
            }
            changes.clear();
        }
    }
}

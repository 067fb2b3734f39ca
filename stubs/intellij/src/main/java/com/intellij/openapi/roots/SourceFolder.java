// Stand-in for the IntelliJ platform's SourceFolder: a source, test or resource root of a content
// entry (a <sourceFolder> of the .iml).
package com.intellij.openapi.roots;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;

import org.jdom.Element;
import org.jetbrains.jps.model.java.JavaResourceRootType;
import org.jetbrains.jps.model.java.JavaSourceRootType;
import org.jetbrains.jps.model.module.JpsModuleSourceRootType;

public class SourceFolder {
    private final Element element;

    SourceFolder(Element element) {
        this.element = element;
    }

    static Element create(String url, JpsModuleSourceRootType<?> type, String packagePrefix, boolean generated) {
        Element element = new Element("sourceFolder").setAttribute("url", url);
        if (type instanceof JavaResourceRootType) {
            element.setAttribute("type", type.isForTests() ? "java-test-resource" : "java-resource");
        } else {
            element.setAttribute("isTestSource", Boolean.toString(type.isForTests()));
        }
        if (packagePrefix != null && !packagePrefix.isEmpty()) {
            element.setAttribute("packagePrefix", packagePrefix);
        }
        if (generated) {
            element.setAttribute("generated", "true");
        }
        return element;
    }

    public String getUrl() {
        return element.getAttributeValue("url");
    }

    public VirtualFile getFile() {
        return VirtualFileManager.getInstance().findFileByUrl(getUrl());
    }

    public JpsModuleSourceRootType<?> getRootType() {
        String type = element.getAttributeValue("type");
        if (type != null) {
            // Any type attribute other than java-test-resource counts as a production resource
            // here, whereas IntelliJ keeps each registered root type apart.
            return type.equals("java-test-resource") ? JavaResourceRootType.TEST_RESOURCE : JavaResourceRootType.RESOURCE;
        }
        return isTestSource() ? JavaSourceRootType.TEST_SOURCE : JavaSourceRootType.SOURCE;
    }

    public boolean isTestSource() {
        return "true".equals(element.getAttributeValue("isTestSource")) || "java-test-resource".equals(element.getAttributeValue("type"));
    }

    public String getPackagePrefix() {
        return element.getAttributeValue("packagePrefix", "");
    }
}

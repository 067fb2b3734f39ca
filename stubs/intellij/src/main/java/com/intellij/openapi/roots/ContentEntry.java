// Stand-in for the IntelliJ platform's ContentEntry: a content root of a module and its source
// folders (a <content> of the .iml).
package com.intellij.openapi.roots;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;
import org.jetbrains.jps.model.java.JavaSourceRootProperties;
import org.jetbrains.jps.model.java.JavaSourceRootType;
import org.jetbrains.jps.model.module.JpsModuleSourceRootType;

public class ContentEntry {
    private final Element element;

    ContentEntry(Element element) {
        this.element = element;
    }

    public String getUrl() {
        return element.getAttributeValue("url");
    }

    public VirtualFile getFile() {
        return VirtualFileManager.getInstance().findFileByUrl(getUrl());
    }

    public SourceFolder[] getSourceFolders() {
        List<SourceFolder> folders = new ArrayList<>();
        for (Object each : element.getChildren("sourceFolder")) {
            folders.add(new SourceFolder((Element) each));
        }
        return folders.toArray(new SourceFolder[0]);
    }

    public SourceFolder addSourceFolder(VirtualFile file, boolean isTestSource) {
        return addSourceFolder(file, isTestSource ? JavaSourceRootType.TEST_SOURCE : JavaSourceRootType.SOURCE);
    }

    public <P> SourceFolder addSourceFolder(VirtualFile file, JpsModuleSourceRootType<P> type) {
        // There is no check that the folder lies under this content root, unlike the IntelliJ
        // platform, which rejects a source folder outside its content entry.
        return add(SourceFolder.create(file.getUrl(), type, null, false));
    }

    public <P> SourceFolder addSourceFolder(VirtualFile file, JpsModuleSourceRootType<P> type, P properties) {
        JavaSourceRootProperties java = properties instanceof JavaSourceRootProperties ? (JavaSourceRootProperties) properties : null;
        return add(SourceFolder.create(file.getUrl(), type, java == null ? null : java.getPackagePrefix(), java != null && java.isForGeneratedSources()));
    }

    private SourceFolder add(Element folder) {
        for (Object each : new ArrayList<Object>(element.getChildren("sourceFolder"))) {
            if (folder.getAttributeValue("url").equals(((Element) each).getAttributeValue("url"))) {
                element.removeContent((Element) each);
            }
        }
        element.addContent(folder);
        return new SourceFolder(folder);
    }
}

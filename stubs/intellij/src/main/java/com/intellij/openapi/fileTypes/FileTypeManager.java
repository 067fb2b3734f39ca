// Stand-in for the IntelliJ platform's FileTypeManager: the file type registry. It knows the standard
// types with their extensions, and asks the plug-ins' file type factories for more (an application service).
package com.intellij.openapi.fileTypes;

import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.application.ApplicationManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FileTypeManager implements FileTypeConsumer {
    private final Map<String, FileType> standard = new HashMap<>();
    private final Map<String, FileType> byExtension = new HashMap<>();

    private FileTypeManager() {
        register("XML", "xml;xsd;xsl;xslt;tld;wsdl;jnlp");
        register("JAVA", "java");
        register("PLAIN_TEXT", "txt;log");
        for (FileTypeFactory factory : PluginManager.getExtensions("fileTypeFactory", "implementation", FileTypeFactory.class)) {
            factory.createFileTypes(this);
        }
    }

    private void register(String name, String extensions) {
        FileType type = () -> name;
        standard.put(name, type);
        consume(type, extensions);
    }

    public static FileTypeManager getInstance() {
        return ApplicationManager.getApplication().getService(FileTypeManager.class);
    }

    @Override
    public FileType getStandardFileTypeByName(String name) {
        return standard.get(name);
    }

    @Override
    public void consume(FileType fileType, String extensions) {
        for (String extension : extensions.split(";")) {
            byExtension.put(extension.toLowerCase(Locale.ROOT), fileType);
        }
    }

    /** The type registered for the file name's extension, else plain text. */
    public FileType getFileTypeByFileName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        FileType type = dot < 0 ? null : byExtension.get(fileName.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type != null ? type : standard.get("PLAIN_TEXT");
    }
}

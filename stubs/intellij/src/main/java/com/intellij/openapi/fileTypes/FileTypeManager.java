// Stand-in for the IntelliJ platform's FileTypeManager: the file type registry. It knows the standard
// types with their extensions, and asks the plug-ins' file type factories for more when first used
// after plug-ins were loaded.
package com.intellij.openapi.fileTypes;

import com.intellij.ide.plugins.PluginManager;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FileTypeManager implements FileTypeConsumer {
    private static FileTypeManager instance;
    private final List<FileTypeFactory> factories;
    private final Map<String, FileType> standard = new HashMap<>();
    private final Map<String, FileType> byExtension = new HashMap<>();

    private FileTypeManager(List<FileTypeFactory> factories) {
        this.factories = factories;
        register("XML", "xml;xsd;xsl;xslt;tld;wsdl;jnlp");
        register("JAVA", "java");
        register("PLAIN_TEXT", "txt;log");
        for (FileTypeFactory factory : factories) {
            factory.createFileTypes(this);
        }
    }

    private void register(String name, String extensions) {
        FileType type = () -> name;
        standard.put(name, type);
        consume(type, extensions);
    }

    public static synchronized FileTypeManager getInstance() {
        List<FileTypeFactory> factories = PluginManager.getExtensions("fileTypeFactory", "implementation", FileTypeFactory.class);
        if (instance == null || !instance.factories.equals(factories)) {
            instance = new FileTypeManager(factories);
        }
        return instance;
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

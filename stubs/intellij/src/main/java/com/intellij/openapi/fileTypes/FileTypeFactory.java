// Stand-in for the IntelliJ platform's FileTypeFactory: the extension (fileTypeFactory in plugin.xml)
// that registers file extensions with file types.
package com.intellij.openapi.fileTypes;

public abstract class FileTypeFactory {
    public abstract void createFileTypes(FileTypeConsumer consumer);
}

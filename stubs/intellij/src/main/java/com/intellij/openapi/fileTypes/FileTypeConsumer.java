// Stand-in for the IntelliJ platform's FileTypeConsumer: what a file type factory registers extensions with.
package com.intellij.openapi.fileTypes;

public interface FileTypeConsumer {
    FileType getStandardFileTypeByName(String name);

    void consume(FileType fileType, String extensions);
}

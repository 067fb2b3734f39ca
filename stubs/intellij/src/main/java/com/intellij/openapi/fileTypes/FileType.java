// Stand-in for the IntelliJ platform's FileType: a kind of file (XML, Java, plain text), by name.
package com.intellij.openapi.fileTypes;

public interface FileType {
    String getName();
}

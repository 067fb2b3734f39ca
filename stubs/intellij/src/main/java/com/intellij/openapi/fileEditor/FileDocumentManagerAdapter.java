// Stand-in for the IntelliJ platform's FileDocumentManagerAdapter: a FileDocumentManagerListener doing nothing.
package com.intellij.openapi.fileEditor;

public class FileDocumentManagerAdapter implements FileDocumentManagerListener {
}

// Stand-in for the IntelliJ platform's FileDocumentManager: one Document per text file, read from
// disk (again when the file changed, through the file system or outside it, and the document holds
// no unsaved change); saving publishes beforeDocumentSaving on AppTopics.FILE_DOCUMENT_SYNC, then
// writes the text to the file.
package com.intellij.openapi.fileEditor;

import com.intellij.AppTopics;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileEvent;
import com.intellij.openapi.vfs.VirtualFileListener;
import com.intellij.openapi.vfs.VirtualFileManager;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.IdentityHashMap;
import java.util.Map;

public class FileDocumentManager {
    private final Map<VirtualFile, Document> documents = new IdentityHashMap<>();
    private final Map<Document, VirtualFile> files = new IdentityHashMap<>();
    private final Map<Document, Long> loadedStamps = new IdentityHashMap<>();

    public FileDocumentManager() {
        VirtualFileManager.getInstance().addVirtualFileListener(new VirtualFileListener() {
            @Override
            public void contentsChanged(VirtualFileEvent event) {
                reloadUnmodified(event.getFile());
            }
        });
    }

    private synchronized void reloadUnmodified(VirtualFile file) {
        Document document = documents.get(file);
        if (document != null && !document.isModified()) {
            getDocument(file);
        }
    }

    public static FileDocumentManager getInstance() {
        return ApplicationManager.getApplication().getService(FileDocumentManager.class);
    }

    /** Null for folders, missing files and binary files. */
    public synchronized Document getDocument(VirtualFile file) {
        if (file == null || !file.isValid() || file.isDirectory()) {
            return null;
        }
        Document document = documents.get(file);
        if (document != null && (document.isModified() || loadedStamps.get(document) == file.getTimeStamp())) {
            return document;
        }
        String text;
        try {
            byte[] bytes = file.contentsToByteArray();
            // A zero byte marks the file as binary here, while the platform decides by the file's
            // type instead.
            for (byte b : bytes) {
                if (b == 0) {
                    return null;
                }
            }
            // The text is always decoded as UTF-8, and saving encodes it as UTF-8, while the
            // platform uses the file's own charset.
            text = new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
        loadedStamps.put(document == null ? document = new Document(text) : document, file.getTimeStamp());
        boolean reloaded = documents.put(file, document) != null;
        files.put(document, file);
        document.setSavedText(text);
        if (reloaded) {
            ApplicationManager.getApplication().getMessageBus().syncPublisher(AppTopics.FILE_DOCUMENT_SYNC).fileContentReloaded(file, document);
        }
        return document;
    }

    public synchronized VirtualFile getFile(Document document) {
        return files.get(document);
    }

    public void saveDocument(Document document) {
        VirtualFile file = getFile(document);
        if (file == null || !file.isValid()) {
            return;
        }
        // Unlike the platform, which skips documents with no unsaved change, this stub publishes
        // and writes unmodified documents too.
        ApplicationManager.getApplication().getMessageBus().syncPublisher(AppTopics.FILE_DOCUMENT_SYNC).beforeDocumentSaving(document);
        String text = document.getText();
        try {
            file.setBinaryContent(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        synchronized (this) {
            document.setSavedText(text);
            loadedStamps.put(document, file.getTimeStamp());
        }
    }
}

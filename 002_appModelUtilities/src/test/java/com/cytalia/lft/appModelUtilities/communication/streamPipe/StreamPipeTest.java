/*
 * Sends text with non-ASCII characters through StreamPipe and reads the resulting file back.
 * Files.readString decodes it as UTF-8, so the assertion fails if send wrote the text in any other
 * charset.
 */
package com.cytalia.lft.appModelUtilities.communication.streamPipe;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class StreamPipeTest {

    @Test
    void messageIsSentAsUtf8() throws Exception {
        // Off Windows the pipe's name is a plain file in the working folder.
        String serverUniqueId = UUID.randomUUID().toString();
        Path pipeFile = Paths.get("\\\\.\\pipe\\" + serverUniqueId);
        StreamPipe pipe = new StreamPipe();
        try {
            pipe.connect(serverUniqueId);
            pipe.send("{\"name\":\"Größe €\"}");
            pipe.close();
            assertEquals("{\"name\":\"Größe €\"}", Files.readString(pipeFile));
        } finally {
            // The file is deleted even when the assertion fails, so runs do not leave pipe files
            // in the working folder.
            Files.deleteIfExists(pipeFile);
        }
    }
}

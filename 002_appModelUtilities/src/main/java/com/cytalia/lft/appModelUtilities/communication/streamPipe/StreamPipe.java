/*
 * Talks to a server over a Windows named pipe that is opened as a random-access file, and connect
 * must succeed first. send writes UTF-8 text on the caller's thread. listen stores the listener
 * and starts this thread, whose run loop reads whole messages and hands each one on. close can
 * come from another thread or from run itself on end of stream or error; it nulls the shared pipe
 * field, and that ends the read loop.
 */
package com.cytalia.lft.appModelUtilities.communication.streamPipe;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

public class StreamPipe extends Thread {

    /**
     * Limits connect to 20 open attempts with a one-second pause after each failure, which is
     * about 19 seconds of waiting before it gives up.
     */
    private static final int MAX_CONNECTION_TRIES = 20;

    private static ILeanFTLogger logger = Logger.getLogger(StreamPipe.class);

    /**
     * Volatile so that the reader thread sees the null written by close on another thread and
     * leaves its loop.
     */
    private volatile RandomAccessFile pipe;
    private PipeListener listener;

    public void connect(String serverUniqueId) throws FileNotFoundException {
        logger.traceEntry();

        StringBuilder name = new StringBuilder();
        name.append("\\\\.\\pipe\\");
        name.append(serverUniqueId);

        boolean connected = false;
        int tryNo = 0;

        while (!connected) {
            try {
                logger.info("Pipe connection attempt: " + tryNo);
                this.pipe = new RandomAccessFile(name.toString(), "rw");
                logger.info("Pipe connection successful.");
                connected = true; // break the loop
            } catch (FileNotFoundException ex) {
                tryNo++;
                // tryNo counts failures: attempt 0 failing makes it 1, and the twentieth failure
                // makes it 20, so that last exception reaches the caller.
                if (MAX_CONNECTION_TRIES == tryNo) {
                    logger.error("Reached connection attemmpt limit. Considering the connection as failed.");
                    throw ex; //re-throw
                }

                try {
                    Thread.sleep(1000); //try to connect every second
                } catch (InterruptedException e) {
                    logger.error(e);
                }
            }
        }
        logger.traceExit();
    }

    public void close() {
        logger.traceEntry();

        if (null != this.pipe) {
            try {
                logger.info("Closing the connection to the server.");
                this.pipe.close();
                logger.info("Closed the connection to the server.");
            } catch (IOException e) {
                logger.error(e);
            }
        }

        this.pipe = null;

        logger.traceExit();
    }

    /**
     * Synchronized so that writes from several threads follow one another instead of interleaving.
     * connect must have set the pipe before this is called.
     */
    public synchronized void send(String message) throws IOException {
        logger.traceEntry();

        try {
            logger.debug("Sending: " + message);
            this.pipe.write(message.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            logger.error("Error during sending: " + e.getMessage());
            throw e; //re-throw
        }

        logger.traceExit();
    }

    @Override
    public void run() {
        logger.traceEntry();
        logger.info("Starting to listen for messages.");

        RandomAccessFile pipe;
        // The field is copied into a local once per message so a close on another thread cannot
        // null it partway through a read. If connect never ran, the loop body never runs.
        while (null != (pipe = this.pipe)) {
            ByteArrayOutputStream message = new ByteArrayOutputStream();

            try {
                do {
                    // Reads chunks of up to 10000 bytes until length() reports nothing left. The
                    // chunks together form one message, decoded as UTF-8 once it is whole.
                    byte[] buffer = new byte[10000];
                    int bytesReadNo = pipe.read(buffer);
                    if (bytesReadNo < 0) {
                        logger.info("The server closed the pipe. Closing the connection.");
                        this.close();
                        return;
                    }
                    message.write(buffer, 0, bytesReadNo);
                } while (pipe.length() > 0);
                logger.info("Finished reading a message. Passing it to the listener.");
                this.listener.onMessage(new String(message.toByteArray(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                // An I/O error ends the connection as end of stream does.
                logger.error(e);
                this.close();
                return;
            }
        }
        logger.traceExit();
    }

    public void listen(PipeListener listener) {
        logger.traceEntry();
        // The listener is stored before start so run never sees it unset. A thread starts only
        // once, so a second listen throws IllegalThreadStateException.
        this.listener = listener;
        start();
        logger.traceExit();
    }
}

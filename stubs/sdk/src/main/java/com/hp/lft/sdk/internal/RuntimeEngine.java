// Stand-in for the SDK's runtime engine process (which drives browsers, desktops, devices and SAP
// sessions): a listener on 127.0.0.1 that answers the communication client's requests. It holds
// the licence server stand-in, which refuses every request, and it stops on Engine.Shutdown.
package com.hp.lft.sdk.internal;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs inside the calling JVM as daemon threads, one accepting connections and one per connection,
 * each answering a newline-terminated JSON request with one JSON line, whereas the SDK's engine is
 * a separate process; it therefore ends with the JVM.
 */
class RuntimeEngine {
    private final ServerSocket serverSocket;
    private final Set<Socket> connections = ConcurrentHashMap.newKeySet();
    private final Thread acceptor;

    RuntimeEngine(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        acceptor = new Thread(this::accept, "runtime-engine-" + port);
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Stops listening: the port is free when this returns (the pending accept holds it until it ends). */
    void close() {
        try {
            serverSocket.close();
            for (Socket connection : connections) {
                connection.close();
            }
            acceptor.join(5000);
        } catch (IOException e) {
            // already closed
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket connection = serverSocket.accept();
                connections.add(connection);
                Thread session = new Thread(() -> serve(connection), "runtime-engine-session");
                session.setDaemon(true);
                session.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void serve(Socket connection) {
        Gson gson = new Gson();
        try (Socket socket = connection;
             BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
             Writer writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8)) {
            String line;
            while ((line = reader.readLine()) != null && !serverSocket.isClosed()) {
                Map<String, Object> answer = answer(line);
                writer.write(gson.toJson(answer) + "\n");
                writer.flush();
                if (answer.containsKey("stopped")) {
                    close();
                }
            }
        } catch (IOException e) {
            // the client went away
        }
        connections.remove(connection);
    }

    private Map<String, Object> answer(String line) {
        String type;
        try {
            JsonObject request = JsonParser.parseString(line).getAsJsonObject();
            type = request.has("type") ? request.get("type").getAsString() : "";
        } catch (JsonSyntaxException | IllegalStateException e) {
            return Map.of("error", "Malformed request");
        }
        if (type.startsWith("License.")) {
            return Map.of("reason", "the licence server grants no licence");
        }
        if (type.equals("Engine.Shutdown")) {
            return Map.of("stopped", true);
        }
        // Every request other than a licence request or Engine.Shutdown gets only an error here,
        // whereas the SDK's engine carries the requests out.
        return Map.of("error", "Unknown request " + type);
    }
}

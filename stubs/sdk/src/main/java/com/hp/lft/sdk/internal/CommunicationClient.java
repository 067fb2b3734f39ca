// Stand-in for the SDK's client of the runtime engine: one JSON request a line, one JSON answer a
// line, over a socket to the engine's address.
package com.hp.lft.sdk.internal;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hp.lft.sdk.GeneralLeanFtException;
import com.hp.lft.sdk.internal.communication.ConnectionEventListener;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CommunicationClient {
    private final Gson gson = new Gson();
    private final List<ConnectionEventListener> listeners = new CopyOnWriteArrayList<>();
    private Socket socket;
    private BufferedReader reader;
    private Writer writer;

    CommunicationClient() {
    }

    public void addConnectionEventListener(ConnectionEventListener listener) {
        listeners.add(listener);
    }

    public synchronized void connect(URI address, int timeoutSeconds) throws GeneralLeanFtException {
        close();
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(address.getHost(), address.getPort()), timeoutSeconds * 1000);
            socket.setSoTimeout(timeoutSeconds * 1000);
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            close();
            throw new GeneralLeanFtException("Cannot connect to the runtime engine at " + address, e);
        }
    }

    /**
     * Sends a request and waits for its answer, for timeoutSeconds when it is not null.
     */
    public synchronized Map<String, Object> send(String type, Map<String, Object> data, Integer timeoutSeconds) throws GeneralLeanFtException {
        if (socket == null) {
            throw new GeneralLeanFtException("Not connected to the runtime engine");
        }
        Map<String, Object> request = new HashMap<>();
        request.put("type", type);
        request.put("data", data);
        try {
            if (timeoutSeconds != null) {
                socket.setSoTimeout(timeoutSeconds * 1000);
            }
            writer.write(gson.toJson(request) + "\n");
            writer.flush();
            String answer = reader.readLine();
            if (answer == null) {
                throw new EOFException("The runtime engine closed the connection");
            }
            return gson.fromJson(answer, new TypeToken<Map<String, Object>>() { }.getType());
        } catch (IOException e) {
            close();
            for (ConnectionEventListener listener : listeners) {
                listener.onDisconnected();
            }
            throw new GeneralLeanFtException("Lost the connection to the runtime engine", e);
        }
    }

    private void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
            socket = null;
        }
    }
}

// Stand-in for the SDK's launcher of the runtime engine. The engine's port is read as the plug-in
// reads it: ~/.leanft/config/config.json, then <LEANFT_HOME>/lwe/lightweight-engine/config/config.json
// (key "port"), else 5095. Only 127.0.0.1 is used.
package com.hp.lft.sdk.internal;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hp.lft.sdk.GeneralLeanFtException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;

/**
 * launchIfNeeded starts the engine inside this JVM rather than launching a separate engine process
 * as the SDK does, so closeServer can stop only an engine that this JVM started; forceCloseServer
 * otherwise sends Engine.Shutdown to whatever listens on the configured port.
 */
public class ServerLauncher {
    private static final int DEFAULT_PORT = 5095;
    private static RuntimeEngine engine;

    public static synchronized ServerLaunchResult launchIfNeeded() throws GeneralLeanFtException, InterruptedException {
        int port = port();
        if (isListening(port)) {
            return ServerLaunchResult.ALREADY_UP;
        }
        try {
            engine = new RuntimeEngine(port);
        } catch (IOException e) {
            return ServerLaunchResult.FAILED;
        }
        for (int attempt = 0; !isListening(port); attempt++) {
            if (attempt == 50) {
                throw new GeneralLeanFtException("The runtime engine did not start on port " + port);
            }
            Thread.sleep(100);
        }
        return ServerLaunchResult.SUCCESS;
    }

    /**
     * Stops the engine that this process started, if any.
     */
    public static synchronized void closeServer() {
        if (engine != null) {
            engine.close();
            engine = null;
        }
    }

    /**
     * Stops the engine whoever started it.
     */
    public static synchronized void forceCloseServer() throws GeneralLeanFtException {
        if (engine != null) {
            closeServer();
        } else if (isServerReady()) {
            CommunicationClient client = new CommunicationClient();
            client.connect(URI.create("ws://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port()), 5);
            client.send("Engine.Shutdown", new HashMap<>(), null);
        }
    }

    public static boolean isServerReady() {
        return isListening(port());
    }

    private static boolean isListening(int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 1000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static int port() {
        Path local = Paths.get(System.getProperty("user.home"), ".leanft", "config", "config.json");
        String leanFtHome = System.getProperty("LEANFT_HOME", System.getenv("LEANFT_HOME"));
        for (Path file : new Path[] {local, leanFtHome == null ? null : Paths.get(leanFtHome, "lwe", "lightweight-engine", "config", "config.json")}) {
            try {
                if (file != null && Files.exists(file)) {
                    JsonObject configuration = new Gson().fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), JsonObject.class);
                    if (configuration != null && configuration.has("port")) {
                        return configuration.get("port").getAsInt();
                    }
                }
            } catch (IOException | RuntimeException e) {
                // unreadable: try the next file
            }
        }
        return DEFAULT_PORT;
    }
}

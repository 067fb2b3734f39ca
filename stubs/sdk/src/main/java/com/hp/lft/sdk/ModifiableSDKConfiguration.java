// Stand-in for the SDK's settings: the runtime engine's address and how long to wait for it.
package com.hp.lft.sdk;

import java.net.URI;
import java.net.URISyntaxException;

public class ModifiableSDKConfiguration {
    private URI serverAddress;
    private int connectTimeoutSeconds;
    private SDKMode mode;

    /**
     * The address needs a host and a port.
     */
    public void setServerAddress(URI serverAddress) throws URISyntaxException {
        if (serverAddress.getHost() == null || serverAddress.getPort() < 0) {
            throw new URISyntaxException(serverAddress.toString(), "A host and a port are required");
        }
        this.serverAddress = serverAddress;
    }

    public URI getServerAddress() {
        return serverAddress;
    }

    public void setConnectTimeoutSeconds(int connectTimeoutSeconds) {
        this.connectTimeoutSeconds = connectTimeoutSeconds;
    }

    public int getConnectTimeoutSeconds() {
        return connectTimeoutSeconds;
    }

    public void setSDKMode(SDKMode mode) {
        this.mode = mode;
    }
}

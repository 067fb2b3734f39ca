/*
 * Bridges map-based messages to the SDK communication client and passes connection loss on to its
 * own listeners. send fetches the default container's client on first use and registers this
 * handler for its connection events. A disconnect first notifies the added listeners and then
 * drops the client, so the next send fetches a client and registers again.
 */
package com.cytalia.lft.sdkUtilities.license;

import com.hp.lft.common.Sender;
import com.hp.lft.sdk.internal.CommunicationClient;
import com.hp.lft.sdk.internal.ServiceRegistry;
import com.hp.lft.sdk.internal.communication.ConnectionEventListener;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.logger.LeanFTLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LicenseMessageHandler implements Sender, ConnectionEventListener {
    private ILeanFTLogger logger = LeanFTLogger.getLogger(LicenseMessageHandler.class);
    private CommunicationClient communication;
    /**
     * Notified in insertion order on disconnect; a listener added twice is notified twice.
     */
    private List<com.hp.lft.common.ConnectionEventListener> connectionEventListeners = new ArrayList<>();

    public void addConnectionEventListener(com.hp.lft.common.ConnectionEventListener listener){
        connectionEventListeners.add(listener);
    }

    @Override
    public Map<String, Object> send(Map<String, Object> data) throws Exception {
        logger.traceEntry();
        if (communication == null) {
            initCommunication();
        }

        // The "type" entry picks the message kind and is removed from the caller's map before
        // sending, so data must be mutable and only the remaining keys are sent.
        String type = (String) data.get("type");
        data.remove("type");
        Map<String, Object> response = communication.send(type, data, null);
        logger.traceExit();

        return response;
    }

    private void initCommunication() {
        communication = ServiceRegistry.getDefaultContainer().getCommunicationClient();
        communication.addConnectionEventListener(this);
    }

    @Override
    public void onDisconnected() {
        fireDisconnectedEvent();
        communication = null;
    }

    private void fireDisconnectedEvent() {
        for (com.hp.lft.common.ConnectionEventListener listener : connectionEventListeners){
            listener.onDisconnected();
        }
    }
}

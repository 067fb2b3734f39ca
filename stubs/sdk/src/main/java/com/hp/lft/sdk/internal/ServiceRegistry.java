// Stand-in for the SDK's container of shared services: the communication client to the runtime
// engine and the mobile lab.
package com.hp.lft.sdk.internal;

public class ServiceRegistry {
    private static final ServiceRegistry DEFAULT = new ServiceRegistry();
    private final CommunicationClient communicationClient = new CommunicationClient();
    private final MobileCenterLab mobileCenterLab = new MobileCenterLab();

    public static ServiceRegistry getDefaultContainer() {
        return DEFAULT;
    }

    public CommunicationClient getCommunicationClient() {
        return communicationClient;
    }

    public MobileCenterLab getMobileCenterLab() {
        return mobileCenterLab;
    }
}

/*
 * Loads a port for a default server URI, then exposes the settings and the port-adjusted address.
 */
package com.cytalia.lft.commonUtilities.preferences;

import java.net.URI;
import java.net.URISyntaxException;

public interface ICommunicationSettingsService{
    void read(URI defaultServerAddress);
    ICommunicationSettings getCommunicationSettings();
    URI getServerAddress() throws URISyntaxException;
}

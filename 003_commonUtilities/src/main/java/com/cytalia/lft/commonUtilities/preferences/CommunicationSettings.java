/*
 * Holds the port preference, serialized by Gson under the JSON key "Port" and seeded from a server
 * URI.
 */
package com.cytalia.lft.commonUtilities.preferences;

import com.google.gson.annotations.SerializedName;
import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;

import java.net.URI;

public class CommunicationSettings implements ICommunicationSettings{
    private static ILeanFTLogger logger = Logger.getLogger(CommunicationSettings.class);

    @SerializedName("Port")
    private int port;

    public CommunicationSettings(URI defaultServerAdress){
        logger.traceEntry(defaultServerAdress);
        // URI.getPort returns -1 when the URI has no explicit port, so that value is stored then.
        this.port = defaultServerAdress.getPort();
        logger.traceExit();
    }

    public int getPort()
    {
        return port;
    }

    public void setPort(int port)
    {
        this.port = port;
    }
}

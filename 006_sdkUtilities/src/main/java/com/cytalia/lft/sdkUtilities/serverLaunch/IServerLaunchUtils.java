/*
 * Contract for starting, checking, closing and force-closing the runtime engine server.
 */
package com.cytalia.lft.sdkUtilities.serverLaunch;

public interface IServerLaunchUtils {
    ServerLaunchResult launchIfNeeded();
    void closeServer();
    void forceCloseServer();
    boolean isServerReady();
}

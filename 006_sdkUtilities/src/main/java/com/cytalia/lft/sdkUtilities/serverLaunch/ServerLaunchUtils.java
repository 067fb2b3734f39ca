/*
 * Puts the SDK's static ServerLauncher behind IServerLaunchUtils and wraps each call in entry and
 * exit trace logging. launchIfNeeded converts the SDK's internal launch result into this package's
 * ServerLaunchResult and turns launch exceptions into a FAILED value. Closing comes in a plain
 * form and a forced form; only the forced form catches and logs exceptions.
 */
package com.cytalia.lft.sdkUtilities.serverLaunch;

import com.hp.lft.sdk.GeneralLeanFtException;
import com.hp.lft.sdk.internal.ServerLauncher;
import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;

public class ServerLaunchUtils implements IServerLaunchUtils {
    private static ILeanFTLogger logger = Logger.getLogger(ServerLaunchUtils.class);

    @Override
    public ServerLaunchResult launchIfNeeded() {
        logger.traceEntry();
        ServerLaunchResult result;
        try {
            com.hp.lft.sdk.internal.ServerLaunchResult launchResult = ServerLauncher.launchIfNeeded();
            // Three SDK values map to the constants of the same name, and every other value
            // becomes FAILED.
            switch (launchResult) {
                case SUCCESS:
                    result = ServerLaunchResult.SUCCESS;
                    break;
                case ALREADY_UP:
                    result = ServerLaunchResult.ALREADY_UP;
                    break;
                case FAILED_CONFLICTING_PROCESS_RUNNING:
                    result = ServerLaunchResult.FAILED_CONFLICTING_PROCESS_RUNNING;
                    break;
                default:
                    result = ServerLaunchResult.FAILED;
                    break;
            }
        }
        catch (GeneralLeanFtException | InterruptedException e) {
            result = ServerLaunchResult.FAILED;
            logger.error(e);
        }
        logger.traceExit();
        return result;
    }

    @Override
    public void closeServer() {
        logger.traceEntry();
        // There is no catch here, unlike forceCloseServer, so a runtime exception from the SDK
        // goes to the caller and the exit trace is skipped.
        ServerLauncher.closeServer();
        logger.traceExit();
    }

    @Override
    public void forceCloseServer() {
        logger.traceEntry();
        try {
            ServerLauncher.forceCloseServer();
        } catch (Exception e) {
            logger.error("Error occured when closing the runtime engine.", e);
        }
        logger.traceExit();
    }

    @Override
    public boolean isServerReady() {
        logger.traceEntry();
        boolean isRunning = ServerLauncher.isServerReady();
        logger.debug("Returning " + isRunning);
        logger.traceExit();
        return isRunning;
    }
}

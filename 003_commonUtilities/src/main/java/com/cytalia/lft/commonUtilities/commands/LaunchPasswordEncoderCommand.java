/*
 * Starts the encoder executable on a new background thread, so run returns at once and the caller
 * is not blocked while the process starts.
 */
package com.cytalia.lft.commonUtilities.commands;

import com.hp.lft.common.OSHelperFactory;
import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.commonUtilities.RegistryServices;
import com.cytalia.lft.logger.ILeanFTLogger;

public class LaunchPasswordEncoderCommand implements Command {
    private ILeanFTLogger logger = Logger.getLogger(LaunchPasswordEncoderCommand.class);

    @Override
    public void run() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RegistryServices registryUtils = new RegistryServices();
                // The full executable path is built by RegistryServices from the installation path
                // and the executable name.
                String encoderExecutablePath = registryUtils.getExePathFromProductInstallationPath("CryptonApp.exe");

                try {
                    OSHelperFactory.createOSHelper().startProcessSafe(encoderExecutablePath);
                } catch (Exception ex) {
                    logger.error(ex);
                }
            }
        }).start();
    }

    @Override
    public boolean canRun() {
        return true;
    }
}

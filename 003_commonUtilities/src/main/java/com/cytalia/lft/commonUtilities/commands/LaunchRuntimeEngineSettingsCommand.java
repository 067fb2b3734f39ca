/*
 * Starts the runtime engine settings executable on a background thread unless a process with that
 * name is already running, so repeated runs do not open a second copy.
 */
package com.cytalia.lft.commonUtilities.commands;

import com.hp.lft.common.OSHelper;
import com.hp.lft.common.OSHelperFactory;
import com.hp.lft.common.ProcessInfo;
import com.hp.lft.common.exceptions.NotSupportedOSException;
import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.commonUtilities.RegistryServices;
import com.cytalia.lft.logger.ILeanFTLogger;

import java.util.List;

public class LaunchRuntimeEngineSettingsCommand implements Command {
    /**
     * Logger and osHelper are static so that the static initializer below can use them once per
     * class load.
     */
    private static ILeanFTLogger logger = Logger.getLogger(LaunchRuntimeEngineSettingsCommand.class);
    private static OSHelper osHelper = null;

    static {
        try {
            // If the OS is not supported, the exception is logged and osHelper stays null.
            osHelper = OSHelperFactory.createOSHelper();
        } catch (NotSupportedOSException ex) {
            logger.error(ex);
        }
    }

    @Override
    public void run() {
        logger.traceEntry();

        // The worker thread makes run return at once, so traceExit is logged before the process
        // check or start has happened.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String executableName = "HP.LFT.Settings.exe";
                try {
                    List<ProcessInfo> processes = osHelper.getProcessesByName(executableName);
                    // A null list is treated the same as an empty one, meaning no running
                    // instance, and the executable is started.
                    if (processes != null && processes.size() > 0) {
                        logger.debug(String.format("Process: %s is already running.", executableName));
                    } else {
                        RegistryServices registryUtils = new RegistryServices();
                        // The full executable path is built by RegistryServices from the
                        // installation path and the executable name.
                        String settingsExecutablePath = registryUtils.getExePathFromProductInstallationPath(executableName);

                        osHelper.startProcessSafe(settingsExecutablePath);
                    }
                } catch (Exception ex) {
                    logger.error(ex);
                }
            }
        }).start();

        logger.traceExit();

    }

    @Override
    public boolean canRun() {
        return true;
    }
}

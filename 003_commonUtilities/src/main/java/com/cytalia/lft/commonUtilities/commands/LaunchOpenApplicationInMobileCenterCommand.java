/*
 * Starts a settings executable from the installation's bin folder on the calling thread. The
 * install path comes from RegistryServices, and any exception along the way is logged and
 * swallowed, so run never throws.
 */
package com.cytalia.lft.commonUtilities.commands;

import com.hp.lft.common.OSHelperFactory;
import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.commonUtilities.RegistryServices;
import com.cytalia.lft.logger.ILeanFTLogger;

public class LaunchOpenApplicationInMobileCenterCommand implements Command {

    private ILeanFTLogger logger = Logger.getLogger(LaunchOpenApplicationInMobileCenterCommand.class);

    @Override
    public void run() {
        try {
            RegistryServices registryUtils = new RegistryServices();
            String productPath = registryUtils.getProductInstallationPath();
            logger.info(productPath);
            String mcDialogExeName = "HP.LFT.MobileCenterSettings.exe";
            // When the install path fails the isNullOrEmpty check, nothing is started and only a
            // debug message is logged.
            if(!registryUtils.isNullOrEmpty(productPath)) {
                // Builds the path with backslash separators: the install path, then \bin\, then
                // the executable name.
                String exePath = String.format("%s\\bin\\%s", productPath, mcDialogExeName );
                logger.info(exePath);
                if(!registryUtils.isNullOrEmpty(exePath)) {
                    OSHelperFactory.createOSHelper().startProcessSafe(exePath);
                }
            } else {
                logger.debug(String.format("Failed to locate the LeanFT installation on this machine. Folder %s is not found", productPath));
            }
        } catch (Exception ex) {
            logger.error(ex);
        }
    }

    @Override
    public boolean canRun() {
        return true;
    }

}

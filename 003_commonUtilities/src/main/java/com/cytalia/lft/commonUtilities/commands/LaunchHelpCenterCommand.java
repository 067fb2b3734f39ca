/*
 * Opens the Help Center in the default browser at a URL that embeds the installed version, so the
 * pages shown match the installation.
 */
package com.cytalia.lft.commonUtilities.commands;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.commonUtilities.browserLaunchers.BrowserLauncherFactory;
import com.cytalia.lft.commonUtilities.configuration.ConfigurationProvider;
import com.cytalia.lft.logger.ILeanFTLogger;

public class LaunchHelpCenterCommand implements Command {

    private ILeanFTLogger logger = Logger.getLogger(LaunchHelpCenterCommand.class);

    @Override
    public void run() {
        logger.traceEntry();

        // The version comes from the active configuration's getVersion, for example "3.1" on
        // Unix-based configurations, and sits between the fixed base and the page path.
        String url = "http://docs.product.example/en/" + ConfigurationProvider.getConfiguration().getVersion() + "/HelpCenter/Default.htm";
        BrowserLauncherFactory.getBrowserLauncher().launch(url);

        logger.traceExit();
    }

    @Override
    public boolean canRun() {
        // Always true; the command has no precondition to check.
        return true;
    }

}

/*
 * Opens the last run report for the current process in the default browser, and reports through
 * canRun whether such a report is recorded.
 */
package com.cytalia.lft.commonUtilities.commands;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.commonUtilities.browserLaunchers.BrowserLauncherFactory;
import com.cytalia.lft.commonUtilities.configuration.Configuration;
import com.cytalia.lft.commonUtilities.configuration.ConfigurationProvider;
import com.cytalia.lft.logger.ILeanFTLogger;

import java.io.File;

public class LaunchViewLastRunResultsCommand implements Command {

    private ILeanFTLogger logger = Logger.getLogger(LaunchViewLastRunResultsCommand.class);
    /**
     * Captured once at construction; each run or canRun call still asks it for the current report
     * path.
     */
    private Configuration configuration = ConfigurationProvider.getConfiguration();

    @Override
    public void run() {
        String lastRunReportPath = configuration.getLastRunReportPath();
        // A null or empty path makes run do nothing, which matches canRun returning false.
        if(lastRunReportPath != null && !lastRunReportPath.isEmpty()){
            File lastReportPathFile = new File(lastRunReportPath);
            // File.toURI makes the path absolute against the working directory and gives a file
            // URI, e.g. "/tmp/r/index.html" becomes "file:/tmp/r/index.html".
            BrowserLauncherFactory.getBrowserLauncher().launch(lastReportPathFile.toURI().toString());
        }
    }

    /**
     * Checks whether the run option is available by looking for last run report
     * @return status of last run report
     */
    @Override
    public boolean canRun() {
        logger.traceEntry();
        boolean canRun = false;

        String lastRunReportPath = configuration.getLastRunReportPath();
        // True only when the configuration holds a non-empty path for this process.
        if(lastRunReportPath != null && !lastRunReportPath.isEmpty()){
            canRun = true;
        }
        logger.traceExit();
        return canRun;
    }
}

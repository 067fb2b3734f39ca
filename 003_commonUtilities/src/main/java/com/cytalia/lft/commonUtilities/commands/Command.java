package com.cytalia.lft.commonUtilities.commands;

/**
 * canRun lets a caller test whether the command is available before calling run.
 */
public interface Command {

    /**
     * Indicates if the command can be run
     * @return true if the command is valid for running, false otherwise
     */
    boolean canRun();

    /**
     * Runs the command
     */
    void run();
}

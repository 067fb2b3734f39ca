/*
 * Declares a logging contract with message-only and message-plus-throwable methods for each
 * severity, error variants that take only an exception, and entry and exit trace markers that can
 * carry argument or result values.
 */
package com.cytalia.lft.logger;

public interface ILeanFTLogger {
    void trace(String message);

    void trace(String message, Throwable thrown);

    void debug(String message);

    void debug(String message, Throwable thrown);

    void error(String message);

    void error(String message, Throwable thrown);

    void error(Exception e);

    void error(Throwable th);

    void fatal(String message);

    void fatal(String message, Throwable thrown);

    void info(String message);

    void info(String message, Throwable thrown);

    void warn(String message);

    void warn(String message, Throwable thrown);

    void traceEntry();

    void traceEntry(Object... params);

    void traceExit();

    void traceExit(Object... result);
}

/*
 * Adapts a Log4j logger to the logger contract. getLogger wraps the Log4j logger named after a
 * class. Every logging method forwards to logIfEnabled at a fixed level, so Log4j drops messages
 * whose level is disabled. Entry and exit tracing build a brace-placeholder pattern so Log4j
 * inserts the given values. A static block sets a system property when the class loads, before any
 * logger is created.
 */
package com.cytalia.lft.logger;

import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.spi.ExtendedLogger;
import org.apache.logging.log4j.spi.ExtendedLoggerWrapper;

public class LeanFTLogger implements ILeanFTLogger {

    /**
     * Passed on every call as the wrapper's class name so Log4j skips this class's stack frames
     * when finding the caller, and reports the application line rather than this adapter.
     */
    private final static String FQCN = LeanFTLogger.class.getName();
    private static final String ENTRY = "entry -> ";
    private static final String EXIT = "<- exit ";
    private ExtendedLoggerWrapper log;

    // Publish the current process id as a system property for use by the logging configuration
    static {
        final RuntimeMXBean runtimeBean = ManagementFactory.getRuntimeMXBean();
        final String jvmName = runtimeBean.getName();
        // Takes the text before the first '@' of the runtime name; if the name has no '@', the
        // whole name is used.
        final String pid = jvmName.split("@")[0];
        System.setProperty("CurrentProcessId", pid);

    }

    private LeanFTLogger(Logger wrappedLogger){
        this.log = new ExtendedLoggerWrapper((ExtendedLogger) wrappedLogger, wrappedLogger.getName(), wrappedLogger.getMessageFactory());
        this.log.getLevel();
    }

    public static LeanFTLogger getLogger(Class<?> clazz){
        return new LeanFTLogger(LogManager.getLogger(clazz.getName()));
    }

    public static void initialize(String logConfigFilePath) {
        // Passes a null context name and supplies only the configuration location.
        Configurator.initialize(null, logConfigFilePath);
    }


    @Override
    public void trace(String message) {
        this.log.logIfEnabled(FQCN, Level.TRACE, null, message);
    }

    @Override
    public void trace(String message, Throwable thrown) {
        this.log.logIfEnabled(FQCN, Level.TRACE, null, message, thrown);
    }

    @Override
    public void debug(String message) {
        this.log.logIfEnabled(FQCN, Level.DEBUG, null, message);
    }

    @Override
    public void debug(String message, Throwable thrown) {
        this.log.logIfEnabled(FQCN, Level.DEBUG, null, message, thrown);
    }

    @Override
    public void error(String message) {
        this.log.logIfEnabled(FQCN, Level.ERROR, null, message);
    }

    @Override
    public void error(String message, Throwable thrown) {
        this.log.logIfEnabled(FQCN, Level.ERROR, null, message, thrown);
    }

    @Override
    public void error(Exception e) {
        // Logs at ERROR with an empty message, so the output carries only the exception details;
        // the Throwable overload below behaves the same way.
        this.error("", e);
    }

    @Override
    public void error(Throwable th) {
        this.error("", th);
    }

    @Override
    public void fatal(String message) {
        this.log.logIfEnabled(FQCN, Level.FATAL, null, message);
    }

    @Override
    public void fatal(String message, Throwable thrown) {
        this.log.logIfEnabled(FQCN, Level.FATAL, null, message, thrown);
    }

    @Override
    public void info(String message) {
        this.log.logIfEnabled(FQCN, Level.INFO, null, message);
    }

    @Override
    public void info(String message, Throwable thrown) {
        this.log.logIfEnabled(FQCN, Level.INFO, null, message, thrown);
    }

    @Override
    public void warn(String message) {
        this.log.logIfEnabled(FQCN, Level.WARN, null, message);
    }

    @Override
    public void warn(String message, Throwable thrown) {
        this.log.logIfEnabled(FQCN, Level.WARN, null, message, thrown);
    }

    @Override
    public void traceEntry() {
        this.log.logIfEnabled(FQCN, Level.TRACE, null, ENTRY);
    }

    @Override
    public void traceEntry(Object... params) {
        // Two params give the pattern "entry -> ({}, {})", with the params as the values put into
        // it. Zero params log only the prefix. A null array fails on params.length with a
        // NullPointerException.
        this.log.logIfEnabled(FQCN, Level.TRACE, null, this.getFormattedMessage(ENTRY, params.length), params);
    }

    @Override
    public void traceExit() {
        this.log.logIfEnabled(FQCN, Level.TRACE, null, EXIT);
    }

    @Override
    public void traceExit(Object... result) {
        // Builds the same pattern with the exit prefix, one placeholder for each result value.
        this.log.logIfEnabled(FQCN, Level.TRACE, null, this.getFormattedMessage(EXIT, result.length), result);
    }

    // Builds a pattern such as "prefix({}, {})" with one placeholder per parameter
    private String getFormattedMessage(final String format, final int count) {
        String result = count > 0 ? format + '(' : format;
        // Index of the final placeholder, which is closed with ')' instead of a separator. For
        // count 3 the loop appends "{}, ", then "{}, ", then "{})". When count is zero the loop
        // does not run and the prefix comes back unchanged.
        final int last = count - 1;

        for (int i = 0; i < count; ++i) {
            result = result + '{' + '}' + (i < last ? ", " : ')');
        }

        return result;
    }


}

package com.elnovio.logging;

/**
 * A named logger that hands its messages to the log4j logger of the same name, so the
 * configuration set through LoggerFactory governs it.
 */
public class Logger {

    private final String _name;

    public Logger(final String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }

    /**
     * Asking log4j for the logger registers it under this name.
     */
    public org.apache.log4j.Logger getLogger() {
        return org.apache.log4j.Logger.getLogger(_name);
    }

    public void info(final String message) {
        getLogger().info(message);
    }

    public void warn(final String message) {
        getLogger().warn(message);
    }

    public void error(final String message) {
        getLogger().error(message);
    }

    public void error(final String message, final Throwable t) {
        getLogger().error(message, t);
    }
}

package com.cydeno.washbox.logger;

/**
 * Settings of a LoggerPrinter, returned by Logger.init. By default every message is logged with
 * the two calling methods above it.
 */
public final class Settings {

    private int methodCount = 2;
    private LogLevel logLevel = LogLevel.FULL;

    /**
     * How many calling methods are printed above each message; 0 prints none.
     */
    public int getMethodCount() {
        return methodCount;
    }

    /**
     * NONE silences the printer.
     */
    public LogLevel getLogLevel() {
        return logLevel;
    }
}

package com.cydeno.washbox.logger;

/**
 * log levels
 */
public enum LogLevel {

    /**
     * show log
     */
    FULL,

    /**
     * hide log
     */
    NONE

}

package com.cydeno.washbox.logger;

/**
 * Logging contract behind Logger. t returns a Printer, so a tag and method count can be set for
 * one chained log call.
 */
public interface Printer {

    /**
     * @param tag myTag
     * @return 配置管理类 {@link Settings}
     */
    Settings init(String tag);

    /**
     * @return default settings
     */
    Settings getSettings();

    /**
     * @param tag         tag
     * @param methodCount 展示方法行数
     * @return 配置类 {@link Printer}
     */
    Printer t(String tag, int methodCount);

    void d(String message, Object... args);

    /**
     * Logger never calls this overload and uses the throwable form with null instead.
     */
    void e(String message, Object... args);

    void e(Throwable throwable, String message, Object... args);

    void w(String message, Object... args);

    void i(String message, Object... args);

    void v(String message, Object... args);

    void wtf(String message, Object... args);

    /**
     * Formats the json content and print it
     *
     * @param json json-string
     */
    void json(String json);

    /**
     * Formats the xml content and print it
     *
     * @param xml xml-string
     */
    void xml(String xml);

}

package com.cydeno.washbox.logger;

/**
 *log
 */
public final class Logger {

    private final static String DEFAULT_TAG = "PRETTYLOGGER";
    /**
     * Every static method delegates to this one printer, so settings from init apply to all
     * callers.
     */
    private final static Printer printer = new LoggerPrinter();

    /**
     * Private, so the class is used only through its static methods.
     */
    private Logger() {

    }

    /**
     * init LoggerPrinter with {@link #DEFAULT_TAG}
     *
     * @return 配置管理类 {@link Settings}
     */
    public static Settings init() {
        return printer.init(DEFAULT_TAG);
    }

    /**
     * init LoggerPrinter
     *
     * @param tag tag
     * @return 配置管理类 {@link Settings}
     */
    public static Settings init(String tag) {
        return printer.init(tag);
    }

    /**
     * set methodCount, use default tag
     *
     * @param methodCount 展示方法行数
     * @return 打印类 {@link Printer}
     */
    public static Printer t(int methodCount) {
        return printer.t(null, methodCount);
    }

    /**
     * set tag and methodCount
     *
     * @param tag         tag
     * @param methodCount 展示方法行数
     * @return 打印类 {@link Printer}
     */
    public static Printer t(String tag, int methodCount) {
        return printer.t(tag, methodCount);
    }

    /**
     * set tag, use default methodCount
     *
     * @param tag tag
     * @return 打印类 {@link Printer}
     */
    public static Printer t(String tag) {
        // Changes only the tag and keeps the method count already held in the printer's settings.
        return printer.t(tag, printer.getSettings().getMethodCount());
    }

    public static void d(String message, Object... args) {
        printer.d(message, args);
    }

    public static void e(String message, Object... args) {
        // No throwable is passed, so only the formatted message is logged.
        printer.e(null, message, args);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        printer.e(throwable, message, args);
    }

    public static void i(String message, Object... args) {
        printer.i(message, args);
    }

    public static void v(String message, Object... args) {
        printer.v(message, args);
    }

    public static void w(String message, Object... args) {
        printer.w(message, args);
    }

    public static void wtf(String message, Object... args) {
        printer.wtf(message, args);
    }

    /**
     * Formats the json content and log it
     *
     * @param json json-string
     */
    public static void json(String json) {
        printer.json(json);
    }

    /**
     * Formats the xml content and log it
     *
     * @param xml xml-string
     */
    public static void xml(String xml) {
        printer.xml(xml);
    }
}

/*
 * Gates log calls by one process-wide level and passes the calls that get through to a LogPrinter.
 * Each static method reaches a single lazily built instance through Holder. It compares that
 * instance's level with the call's severity in LogLevel's declaration order, and prints only when
 * the configured level is at or below that severity.
 */
package com.bytedance.ttnet.hostmonitor;

public class Logger {
    /**
     * Chosen once, when the instance is built. DEBUG lets all four kinds of call through, and OFF,
     * last in the enum, blocks every one of them.
     */
    private LogLevel level = com.bytedance.common.utility.Logger.isDebugEnabled() ? LogLevel.DEBUG : LogLevel.OFF;
    private LogPrinter printer;

    public interface LogPrinter {
        void debug(String tag, String message);
        void error(String tag, String message);
        void errorWithThrowable(String tag, String message, Throwable e);
        void info(String tag, String message);
    }

    public enum LogLevel {
        DEBUG,
        INFO,
        ERROR,
        OFF
    }

    private Logger() {
        printer = new DefaultLogPrinter();
    }

    private static class Holder {
        /**
         * Built on first access to Holder by JVM class initialization, so the level is read from
         * the utility logger at that moment.
         */
        private static final Logger INSTANCE = new Logger();
    }

    public static void error(String tag, String Message) {
        if (Holder.INSTANCE.level.compareTo(LogLevel.ERROR) <= 0) {
            Holder.INSTANCE.printer.error(tag, Message);
        }
    }

    public static void errorWithThrowable(String tag, String Message, Throwable e) {
        if (Holder.INSTANCE.level.compareTo(LogLevel.ERROR) <= 0) {
            Holder.INSTANCE.printer.errorWithThrowable(tag, Message, e);
        }
    }

    public static void info(String tag, String Message) {
        if (Holder.INSTANCE.level.compareTo(LogLevel.INFO) <= 0) {
            Holder.INSTANCE.printer.info(tag, Message);
        }
    }

    public static void debug(String tag, String Message) {
        if (Holder.INSTANCE.level.compareTo(LogLevel.DEBUG) <= 0) {
            Holder.INSTANCE.printer.debug(tag, Message);
        }
    }


}

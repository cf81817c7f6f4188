// Stand-in for the ByteDance common utility library's Logger: level-filtered logging to android.util.Log.
package com.bytedance.common.utility;

import android.util.Log;

public class Logger {
    private static int sLevel = Log.INFO;

    public static void setLogLevel(int level) {
        sLevel = level;
    }

    public static int getLogLevel() {
        return sLevel;
    }

    /** Whether debug output is on (the level is DEBUG or lower). */
    public static boolean debug() {
        return sLevel <= Log.DEBUG;
    }

    public static boolean isDebug() {
        return debug();
    }

    public static boolean isDebugEnabled() {
        return debug();
    }

    public static boolean isLoggable() {
        return debug();
    }

    public static boolean isEnabled() {
        return debug();
    }

    private static void println(int level, String tag, String msg, Throwable t) {
        if (sLevel > level) {
            return;
        }
        if (tag == null) {
            tag = "Logger";
        }
        if (msg == null) {
            msg = "";
        }
        if (t != null) {
            msg = msg + '\n' + Log.getStackTraceString(t);
        }
        Log.println(level, tag, msg);
    }
    // ---- verbose ----

    public static void v(String tag, String msg, Throwable t) {
        println(Log.VERBOSE, tag, msg, t);
    }

    public static void v(String tag, String msg) {
        println(Log.VERBOSE, tag, msg, null);
    }

    public static void v(String msg) {
        println(Log.VERBOSE, null, msg, null);
    }

    public static void v(Throwable t) {
        println(Log.VERBOSE, null, "exception", t);
    }

    public static void verbose(String tag, String msg, Throwable t) {
        println(Log.VERBOSE, tag, msg, t);
    }

    public static void verbose(String tag, String msg) {
        println(Log.VERBOSE, tag, msg, null);
    }

    public static void verbose(String msg) {
        println(Log.VERBOSE, null, msg, null);
    }

    public static void verbose(Throwable t) {
        println(Log.VERBOSE, null, "exception", t);
    }
    // ---- debug ----

    public static void d(String tag, String msg, Throwable t) {
        println(Log.DEBUG, tag, msg, t);
    }

    public static void d(String tag, String msg) {
        println(Log.DEBUG, tag, msg, null);
    }

    public static void d(String msg) {
        println(Log.DEBUG, null, msg, null);
    }

    public static void d(Throwable t) {
        println(Log.DEBUG, null, "exception", t);
    }

    public static void debug(String tag, String msg, Throwable t) {
        println(Log.DEBUG, tag, msg, t);
    }

    public static void debug(String tag, String msg) {
        println(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String msg) {
        println(Log.DEBUG, null, msg, null);
    }

    public static void debug(Throwable t) {
        println(Log.DEBUG, null, "exception", t);
    }

    public static void logDebug(String tag, String msg, Throwable t) {
        println(Log.DEBUG, tag, msg, t);
    }

    public static void logDebug(String tag, String msg) {
        println(Log.DEBUG, tag, msg, null);
    }

    public static void logDebug(String msg) {
        println(Log.DEBUG, null, msg, null);
    }

    public static void logDebug(Throwable t) {
        println(Log.DEBUG, null, "exception", t);
    }

    public static void log(String tag, String msg, Throwable t) {
        println(Log.DEBUG, tag, msg, t);
    }

    public static void log(String tag, String msg) {
        println(Log.DEBUG, tag, msg, null);
    }

    public static void log(String msg) {
        println(Log.DEBUG, null, msg, null);
    }

    public static void log(Throwable t) {
        println(Log.DEBUG, null, "exception", t);
    }
    // ---- info ----

    public static void i(String tag, String msg, Throwable t) {
        println(Log.INFO, tag, msg, t);
    }

    public static void i(String tag, String msg) {
        println(Log.INFO, tag, msg, null);
    }

    public static void i(String msg) {
        println(Log.INFO, null, msg, null);
    }

    public static void i(Throwable t) {
        println(Log.INFO, null, "exception", t);
    }

    public static void info(String tag, String msg, Throwable t) {
        println(Log.INFO, tag, msg, t);
    }

    public static void info(String tag, String msg) {
        println(Log.INFO, tag, msg, null);
    }

    public static void info(String msg) {
        println(Log.INFO, null, msg, null);
    }

    public static void info(Throwable t) {
        println(Log.INFO, null, "exception", t);
    }

    public static void logInfo(String tag, String msg, Throwable t) {
        println(Log.INFO, tag, msg, t);
    }

    public static void logInfo(String tag, String msg) {
        println(Log.INFO, tag, msg, null);
    }

    public static void logInfo(String msg) {
        println(Log.INFO, null, msg, null);
    }

    public static void logInfo(Throwable t) {
        println(Log.INFO, null, "exception", t);
    }
    // ---- warn ----

    public static void w(String tag, String msg, Throwable t) {
        println(Log.WARN, tag, msg, t);
    }

    public static void w(String tag, String msg) {
        println(Log.WARN, tag, msg, null);
    }

    public static void w(String msg) {
        println(Log.WARN, null, msg, null);
    }

    public static void w(Throwable t) {
        println(Log.WARN, null, "exception", t);
    }

    public static void warn(String tag, String msg, Throwable t) {
        println(Log.WARN, tag, msg, t);
    }

    public static void warn(String tag, String msg) {
        println(Log.WARN, tag, msg, null);
    }

    public static void warn(String msg) {
        println(Log.WARN, null, msg, null);
    }

    public static void warn(Throwable t) {
        println(Log.WARN, null, "exception", t);
    }
    // ---- error ----

    public static void e(String tag, String msg, Throwable t) {
        println(Log.ERROR, tag, msg, t);
    }

    public static void e(String tag, String msg) {
        println(Log.ERROR, tag, msg, null);
    }

    public static void e(String msg) {
        println(Log.ERROR, null, msg, null);
    }

    public static void e(Throwable t) {
        println(Log.ERROR, null, "exception", t);
    }

    public static void error(String tag, String msg, Throwable t) {
        println(Log.ERROR, tag, msg, t);
    }

    public static void error(String tag, String msg) {
        println(Log.ERROR, tag, msg, null);
    }

    public static void error(String msg) {
        println(Log.ERROR, null, msg, null);
    }

    public static void error(Throwable t) {
        println(Log.ERROR, null, "exception", t);
    }

    public static void logError(String tag, String msg, Throwable t) {
        println(Log.ERROR, tag, msg, t);
    }

    public static void logError(String tag, String msg) {
        println(Log.ERROR, tag, msg, null);
    }

    public static void logError(String msg) {
        println(Log.ERROR, null, msg, null);
    }

    public static void logError(Throwable t) {
        println(Log.ERROR, null, "exception", t);
    }

    // ---- exceptions ----

    public static void logException(Throwable t) {
        println(Log.WARN, null, "exception", t);
    }

    public static void logException(String tag, String msg, Throwable t) {
        println(Log.WARN, tag, msg, t);
    }

    public static void logThrowable(Throwable t) {
        logException(t);
    }

    public static void logThrowable(String tag, String msg, Throwable t) {
        logException(tag, msg, t);
    }

    /** Debug builds surface the failure; release builds only log it. */
    public static void throwException(Throwable t) {
        if (debug()) {
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        }
        logException(t);
    }
}

/*
 * Every public entry point ends in the private record method, which writes one warning to the log
 * and never throws. A null throwable is replaced by a placeholder. Message-only reports build a
 * new Throwable inside this class, so the logged stack also shows the caller's frames. The
 * reportException, reportMessage, reportError and isNotNull aliases forward to other methods here
 * without changing the input.
 */
package com.bytedance.article.common.monitor.exception;

import android.util.Log;

/**
 * Records conditions the code did not expect (caught exceptions, impossible branches, failed
 * checks) with the caller's stack in the log. The ensure* checks return their condition so they can guard the code that follows.
 */
public final class ExceptionReporter {
    private static final String TAG = "ExceptionReporter";

    private ExceptionReporter() {
    }

    public static void report(Throwable t) {
        record(t != null ? t : new Throwable("null throwable"), null);
    }

    public static void report(Throwable t, String message) {
        record(t != null ? t : new Throwable("null throwable"), message);
    }

    public static void report(String message) {
        // The message becomes both the Throwable's text and the log message, so it appears twice
        // in the entry.
        record(new Throwable(message), message);
    }

    public static void report(Object value) {
        // String.valueOf turns a null value into the text "null" instead of failing.
        report(String.valueOf(value));
    }

    public static void report() {
        report("unexpected state");
    }

    public static void reportException(Throwable t) {
        report(t);
    }

    public static void reportException(Throwable t, String message) {
        report(t, message);
    }

    public static void reportMessage(String message) {
        report(message);
    }

    public static void reportError(String message) {
        report(message);
    }

    public static void reportUnexpected() {
        report("unexpected branch");
    }

    public static void reportUnreachable() {
        report("unreachable code reached");
    }

    public static boolean ensureTrue(boolean condition) {
        if (!condition) {
            report("ensureTrue failed");
        }
        return condition;
    }

    public static boolean ensureTrue(boolean condition, String message) {
        if (!condition) {
            report("ensureTrue failed: " + message);
        }
        return condition;
    }

    public static boolean ensureNotNull(Object value) {
        if (value == null) {
            report("ensureNotNull failed");
        }
        // True only for a non-null value, so a call can guard code that then uses that value.
        return value != null;
    }

    public static boolean isNotNull(Object value) {
        return ensureNotNull(value);
    }

    private static void record(Throwable t, String message) {
        // A null message is allowed, as report(Throwable) passes one.
        Log.w(TAG, message, t);
    }
}

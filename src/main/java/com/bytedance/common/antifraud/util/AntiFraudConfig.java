/*
 * Holds one process-wide debug flag; it is volatile, so a value set on one thread is seen by
 * readers on any other.
 */
package com.bytedance.common.antifraud.util;

/** Process-wide switches of the anti-fraud collector. */
public final class AntiFraudConfig {
    private static volatile boolean debugMode;

    private AntiFraudConfig() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }
}

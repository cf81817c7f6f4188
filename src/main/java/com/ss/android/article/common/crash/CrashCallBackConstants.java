package com.ss.android.article.common.crash;

/**
 * The kinds of crash that CrashMonitor hands to its callbacks.
 */
public class CrashCallBackConstants {

    public enum CrashType {
        JAVA_CRASH(0),
        NATIVE_CRASH(1),
        ANR(2),
        LAUNCH_CRASH(3);

        private final int value;

        CrashType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}

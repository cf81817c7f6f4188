package com.ss.android.crash.log;

/** The crash SDK's ANR switch (plain stand-in): whether ANRs are traced. */
public class AnrConfig {
    private static volatile boolean sEnabled;

    private AnrConfig() {
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }
}

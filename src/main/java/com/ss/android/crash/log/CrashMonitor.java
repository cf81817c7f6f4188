package com.ss.android.crash.log;

import android.content.Context;

import java.util.Map;

/**
 * The crash SDK's monitor (plain stand-in: no native or ANR hooks are installed); start() keeps
 * which monitors the app asked for and the provider of the headers that crash reports carry.
 */
public class CrashMonitor {
    private static CrashMonitor sInstance;
    private InfoProvider infoProvider;
    private boolean nativeCrashEnabled;
    private boolean anrEnabled;

    /** The extra headers of a crash report. */
    public interface InfoProvider {
        Map<String, Object> getHeaders();

        String getSessionId();
    }

    public static synchronized CrashMonitor getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CrashMonitor();
        }
        return sInstance;
    }

    public synchronized void start(InfoProvider provider, boolean debug, boolean nativeCrash, boolean anr) {
        this.infoProvider = provider;
        this.nativeCrashEnabled = nativeCrash;
        this.anrEnabled = anr;
    }
}

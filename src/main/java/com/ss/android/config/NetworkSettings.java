package com.ss.android.config;

/**
 * The network settings that the app hands to the network library when it starts it
 * (CronetMonitorUtils.initCronet). One instance for the process.
 */
public class NetworkSettings {
    private static final NetworkSettings INSTANCE = new NetworkSettings();

    private NetworkSettings() {
    }

    public static NetworkSettings get() {
        return INSTANCE;
    }
}

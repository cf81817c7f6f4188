package com.ss.android.newmedia;

/**
 * The detail pages' start-up state: preload() runs when the application is created, init() once
 * the network may be used, refresh() on each network change after that.
 */
public class DetailParams {
    private static volatile long sPreloadTime;
    private static volatile boolean sInitialized;
    private static volatile long sRefreshTime;

    private DetailParams() {
    }

    public static void preload() {
        sPreloadTime = System.currentTimeMillis();
    }

    public static void init() {
        sInitialized = true;
        sRefreshTime = System.currentTimeMillis();
    }

    /** Only after init(): notes that the network changed. */
    public static void refresh() {
        if (sInitialized) {
            sRefreshTime = System.currentTimeMillis();
        }
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}

// Stand-in for the cronet network plugin's start: the plugin is not shipped, so this only records the call.
package com.ss.android.newmedia.network.cronet;

public class CronetInitializer {
    private static volatile boolean sInitialized;

    public static void init() {
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}

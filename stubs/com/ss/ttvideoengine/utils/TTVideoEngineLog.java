// Stand-in for the video engine's log switch.
package com.ss.ttvideoengine.utils;

public class TTVideoEngineLog {
    private static int logLevel;

    public static void turnOn(int flag, int level) {
        logLevel = flag != 0 ? level : 0;
    }

}

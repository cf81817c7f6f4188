// Stand-in for the TTNet network library's start-up state: the user agent its requests send and
// the native stack's init error (there is no native stack here).
package com.bytedance.ttnet;

public final class TTNetInit {
    private static volatile String userAgent;

    private TTNetInit() {
    }

    static void setUserAgent(String ua) {
        userAgent = ua;
    }

    public static String getUserAgent() {
        return userAgent;
    }

    /** The message of the native network stack's init failure; there is none here. */
    public static String a() {
        return null;
    }
}

// Stand-in for the TTNet network library's initializer: takes the user agent its requests send.
package com.bytedance.ttnet;

public final class TtnetInitializer {
    private TtnetInitializer() {
    }

    public static void setUserAgent(String ua) {
        TTNetInit.setUserAgent(ua);
    }
}

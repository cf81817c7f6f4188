// Stand-in for the TTNet network library's settings: whether the native stack (cronet) is on,
// whether images load through TTNet, and the HTTP DNS option, kept in the app's preferences.
package com.bytedance.ttnet.config;

import android.content.Context;
import android.content.SharedPreferences;

public final class TtnetConfig {
    private static final String PREFS = "ttnet_config";
    private static TtnetConfig instance;

    private final SharedPreferences prefs;
    private volatile boolean cronetInitTried;
    private volatile String lastFailedUrl;

    private TtnetConfig(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized TtnetConfig getInstance(Context context) {
        if (instance == null) {
            instance = new TtnetConfig(context);
        }
        return instance;
    }

    /** Turns the native stack on (1) or off (0). */
    public void a(int cronetOpen) {
        prefs.edit().putInt("cronet_open", cronetOpen).apply();
    }

    public boolean isCronetOpen() {
        return prefs.getInt("cronet_open", 0) > 0;
    }

    /** Notes that the native stack's start was tried. */
    public void c(boolean tried) {
        cronetInitTried = tried;
    }

    /** Notes a URL whose download failed. */
    public void j(String url) {
        lastFailedUrl = url;
    }

    public String getLastFailedUrl() {
        return lastFailedUrl;
    }

    /** Whether images load through TTNet (the Retrofit stack) rather than plain okhttp. */
    public boolean u() {
        return prefs.getBoolean("image_ttnet_enabled", true);
    }

    public int getHttpDnsOption() {
        return prefs.getInt("http_dns_option", 0);
    }
}

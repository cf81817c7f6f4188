// Stand-in for the TTNet network library's app-level switches: URL filtering (the backend hosts
// go to the address BackendHost gives), fingerprint and encryption flags.
package com.bytedance.ttnet.config;

import android.content.Context;
import android.content.SharedPreferences;
import com.bytedance.ttnet.BackendHost;

public final class AppConfig {
    private static AppConfig instance;
    private final SharedPreferences prefs;

    private AppConfig(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("ttnet_app_config", Context.MODE_PRIVATE);
    }

    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig(context);
        }
        return instance;
    }

    public String filterUrl(String url) {
        return BackendHost.resolve(url);
    }

    public boolean isFingerprintEnabled() {
        return prefs.getBoolean("fingerprint_enabled", false);
    }

    public boolean isEncryptDisabled() {
        return prefs.getBoolean("encrypt_disabled", true);
    }
}

// Stand-in for the TTNet network library's URL rewriting for web pages: the backend hosts go to
// the address BackendHost gives.
package com.bytedance.ttnet.config;

import android.content.Context;
import com.bytedance.ttnet.BackendHost;

public final class UrlConfig {
    private static UrlConfig instance;

    private UrlConfig() {
    }

    public static synchronized UrlConfig getInstance(Context context) {
        if (instance == null) {
            instance = new UrlConfig();
        }
        return instance;
    }

    public String processUrl(String url) {
        return BackendHost.resolve(url);
    }
}

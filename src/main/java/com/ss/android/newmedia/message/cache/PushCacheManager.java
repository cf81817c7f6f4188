package com.ss.android.newmedia.message.cache;

import android.content.Context;

import org.json.JSONObject;

/** The server's rule for caching the pushes that arrive while the screen is on (screen_on_show_push_cache_rule); null means no rule. */
public class PushCacheManager {
    private static PushCacheManager sInstance;
    private JSONObject rule;

    private PushCacheManager(Context context) {
    }

    public static synchronized PushCacheManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushCacheManager(context);
        }
        return sInstance;
    }

    public synchronized void updateRule(JSONObject rule) {
        this.rule = rule;
    }

    public synchronized JSONObject getRule() {
        return rule;
    }
}

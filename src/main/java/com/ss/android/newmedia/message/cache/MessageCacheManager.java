/*
 * Process-wide holder of the push cache rule: one lazily created instance with synchronized
 * access, starting from an empty JSON object.
 */
package com.ss.android.newmedia.message.cache;

import org.json.JSONObject;

/** Keeps the server's rule for caching push messages (tt_push_cache_rule). */
public class MessageCacheManager {
    private static MessageCacheManager sInstance;
    private JSONObject cacheRule = new JSONObject();

    public static synchronized MessageCacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new MessageCacheManager();
        }
        return sInstance;
    }

    public synchronized void updateCacheRule(JSONObject rule) {
        // A null rule is ignored, so getCacheRule never returns null.
        if (rule != null) {
            cacheRule = rule;
        }
    }

    public synchronized JSONObject getCacheRule() {
        // Returns the held object itself, so any change a caller makes to it changes the kept
        // rule.
        return cacheRule;
    }
}

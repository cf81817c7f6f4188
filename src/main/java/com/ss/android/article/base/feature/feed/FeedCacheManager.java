package com.ss.android.article.base.feature.feed;

import com.ss.android.article.base.feature.feed.presenter.FeedCacheEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps, per category key, the entry of its last network refresh (FeedDataProvider saves one after
 * each refresh and reads it back in setChannel).
 */
public class FeedCacheManager {
    private static final FeedCacheManager INSTANCE = new FeedCacheManager();

    private final Map<String, FeedCacheEntry> entries = new HashMap<>();

    public static FeedCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void saveEntry(String key, long previousTime, String fetchTag, long minTime,
                                       long lastTime, int preloadFlag) {
        entries.put(key, new FeedCacheEntry(previousTime, fetchTag, minTime, lastTime, preloadFlag));
    }

    public synchronized void clearEntry(String key) {
        entries.remove(key);
    }

    public synchronized FeedCacheEntry.Snapshot getEntry(String key) {
        FeedCacheEntry entry = entries.get(key);
        return entry != null ? entry.snapshot() : null;
    }
}

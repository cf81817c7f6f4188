package com.ss.android.article.base.feature.feed.presenter;

/**
 * What is remembered of a category's last network refresh: the refresh times, the fetch tag, the
 * refresh's min time and the preload flag.
 */
public class FeedCacheEntry {
    public final long previousTime;
    public final String fetchTag;
    public final long minTime;
    public final long lastTime;
    public final int preloadFlag;

    public FeedCacheEntry(long previousTime, String fetchTag, long minTime, long lastTime, int preloadFlag) {
        this.previousTime = previousTime;
        this.fetchTag = fetchTag;
        this.minTime = minTime;
        this.lastTime = lastTime;
        this.preloadFlag = preloadFlag;
    }

    public Snapshot snapshot() {
        return new Snapshot(previousTime, lastTime);
    }

    /** The two refresh times a feed restores when it is bound to its category again. */
    public static class Snapshot {
        public final long previousTime;
        public final long lastTime;

        public Snapshot(long previousTime, long lastTime) {
            this.previousTime = previousTime;
            this.lastTime = lastTime;
        }
    }
}

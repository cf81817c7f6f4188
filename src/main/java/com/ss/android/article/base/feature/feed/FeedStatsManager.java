package com.ss.android.article.base.feature.feed;

import com.ss.android.article.base.feature.feed.presenter.FeedStatsHolder;

import java.util.HashMap;
import java.util.Map;

/** The last read stats of each category's feed, for the feed's last-read divider. */
public class FeedStatsManager {
    private static final FeedStatsManager INSTANCE = new FeedStatsManager();
    private final Map<String, FeedStatsHolder.Stats> stats = new HashMap<>();

    public static FeedStatsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void putStats(String category, FeedStatsHolder.Stats value) {
        stats.put(category, value);
    }

    /** The category's stats, or null when none were recorded. */
    public synchronized FeedStatsHolder.Stats getStats(String category) {
        return stats.get(category);
    }
}

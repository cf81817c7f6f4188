package com.ss.android.article.base.feature.feed.presenter;

/** Holds the read stats of a category's feed (see FeedStatsManager). */
public class FeedStatsHolder {

    /**
     * Where the user stopped reading a category: the time span of that visit (ms), the behot
     * time (s) of the last cell read, the server time offset (ms) and the divider's extra text.
     */
    public static class Stats {
        public long startTime;
        public long endTime;
        public long behotTime;
        public long timeOffset;
        public String extra;
    }
}

package com.ss.android.article.base.utils;

/** Shared state of the feed lists. */
public class FeedListUtils {
    /** Set when a list's items changed while it was not shown; the list redraws and clears it. */
    public static boolean sListChanged;

    private FeedListUtils() {
    }

    /** The key a feed list's impressions are reported under: its category, with its style. */
    public static String getListKey(int style, String category) {
        String key = category != null ? category : "";
        return style > 0 ? key + "_" + style : key;
    }
}

package com.ss.android.newmedia.feedback;

import android.content.Context;
import android.content.SharedPreferences;

/** When the feedback list was last fetched (kept across runs). */
public class FeedbackLogHelper {
    private static FeedbackLogHelper sInstance;
    private final SharedPreferences prefs;

    private FeedbackLogHelper(Context context) {
        prefs = context.getSharedPreferences("feedback_log", Context.MODE_PRIVATE);
    }

    public static synchronized FeedbackLogHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FeedbackLogHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    /** The last fetch time (ms), or 0; the sync reads it, a list fetch (fromList) too. */
    public long getLastFetchTime(boolean fromSync) {
        return prefs.getLong(fromSync ? "last_sync_time" : "last_fetch_time", 0);
    }

    public void setLastFetchTime(boolean fromSync, long time) {
        prefs.edit().putLong(fromSync ? "last_sync_time" : "last_fetch_time", time).apply();
    }
}

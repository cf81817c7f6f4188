/*
 * Turns a timestamp into display text for feed items and comments. formatTime measures the item's
 * age against the device clock and picks "just now", minutes ago or hours ago. Past one day it
 * falls back to formatDate, which leaves the year out when the time falls in the current calendar
 * year. getInstance hands out one shared instance that keeps a context for the string lookups.
 */
package com.ss.android.newmedia.browser;

import android.content.Context;

import com.ss.android.article.weather.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the time of a feed item or comment for display: "just now", minutes or hours ago, then
 * the date (without the year within the current year).
 */
public class FeedAdapterCallback {
    private static FeedAdapterCallback sInstance;
    private final Context context;
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
    private final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

    public FeedAdapterCallback(Context context) {
        // Keeps the application context when there is one, so the shared instance does not hold
        // the caller's screen; context itself must be non-null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized FeedAdapterCallback getInstance(Context context) {
        // Only the first caller's context is kept, and contexts passed later are ignored.
        if (sInstance == null) {
            sInstance = new FeedAdapterCallback(context);
        }
        return sInstance;
    }

    /** timeMillis as a relative time within a day, else as a date. */
    public String formatTime(long timeMillis) {
        // A future timestamp gives a negative diff, which falls under a minute and reads "just
        // now".
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60 * 1000L) {
            return context.getString(R.string.time_just_now);
        }
        if (diff < 60 * 60 * 1000L) {
            // Example: diff 150000 ms gives 150000 / 60000 = 2 minutes, because integer division
            // rounds down.
            return context.getString(R.string.time_minutes_ago, (int) (diff / (60 * 1000L)));
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            // Example: diff 86399999 ms gives 23 hours, and one millisecond more goes on to
            // formatDate.
            return context.getString(R.string.time_hours_ago, (int) (diff / (60 * 60 * 1000L)));
        }
        return formatDate(timeMillis);
    }

    public String formatDate(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        Date date = new Date(timeMillis);
        // Years are compared in the default time zone, so a time on the last day of the previous
        // year already shows yyyy-MM-dd.
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) ? dayFormat.format(date) : yearFormat.format(date);
    }
}

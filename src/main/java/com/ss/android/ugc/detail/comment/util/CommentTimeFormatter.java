/*
 * Turns a comment's timestamp into a relative label: just now under a minute, then minutes, hours,
 * days, and after a week a year-month-day date. One instance is shared and holds the application
 * context.
 */
package com.ss.android.ugc.detail.comment.util;

import android.content.Context;

import com.ss.android.article.weather.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows when a comment was written: just now, minutes, hours or days ago, then the date.
 */
public class CommentTimeFormatter {
    private static CommentTimeFormatter instance;
    private final Context context;

    private CommentTimeFormatter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CommentTimeFormatter getInstance(Context context) {
        if (instance == null) {
            instance = new CommentTimeFormatter(context);
        }
        return instance;
    }

    public String format(long timeMillis) {
        // The difference is in seconds and is clamped at 0, so a time in the future shows just
        // now. For example, a comment 5400 s old takes the hours branch and shows 1 hour.
        long diff = Math.max(0, System.currentTimeMillis() - timeMillis) / 1000;
        if (diff < 60) {
            return context.getString(R.string.comment_time_just_now);
        } else if (diff < 3600) {
            return context.getString(R.string.comment_time_minutes, diff / 60);
        } else if (diff < 86400) {
            return context.getString(R.string.comment_time_hours, diff / 3600);
        } else if (diff < 86400 * 7) {
            return context.getString(R.string.comment_time_days, diff / 86400);
        }
        // Formatting uses the device's default locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }
}

package com.ss.android.article.base.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/** The state of the app's notifications as the push guide reads it. */
public class NotificationUtils {

    /** 0 when the app's notifications are turned off (the push guide may ask to turn them on), else 1. */
    public static int getNotificationStatus(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled() ? 1 : 0;
    }
}

package com.ss.android.common.app;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Whether an activity (or the activity behind a context) is still alive. */
public class ActivityUtils {
    private ActivityUtils() {
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed();
    }

    /** Neither finishing nor destroyed. */
    public static boolean isValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isValidActivity(Activity activity) {
        return isValid(activity);
    }

    /** A context that is no activity counts as alive. */
    public static boolean isActivityAlive(Context context) {
        if (context == null) {
            return false;
        }
        Activity activity = activityOf(context);
        return activity == null || isValid(activity);
    }

    public static boolean isFinishing(Context context) {
        Activity activity = activityOf(context);
        return activity != null && (activity.isFinishing() || activity.isDestroyed());
    }

    /** Visibility changes pass through only while the activity is alive. */
    public static boolean shouldPassAllVisibility(Context context) {
        return isActivityAlive(context);
    }
}

/*
 * Finds the recent task that holds the given activity and logs an event when that task's base
 * intent names a component of another package. getRecentTasks wraps ActivityManager.getRecentTasks
 * so that a missing service, a null result or a SecurityException each give an empty list, so
 * callers can loop over the result without checks.
 */
package com.ss.android.newmedia.favorite;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The app's own recent tasks, newest first. */
public class RecentTaskHelper {
    private RecentTaskHelper() {
    }

    /** At the main screen's start: logs when its task was started by another package (opened from another app). */
    public static void check(Activity activity) {
        // At most two tasks are asked for, and both numbers are passed through unchanged; if no
        // task matches this activity's task id, nothing is logged.
        for (ActivityManager.RecentTaskInfo task : getRecentTasks(activity.getApplicationContext(), 2, 2)) {
            if (task.id == activity.getTaskId() && task.baseIntent != null && task.baseIntent.getComponent() != null) {
                if (!activity.getPackageName().equals(task.baseIntent.getComponent().getPackageName())) {
                    com.ss.android.common.event.EventLogger.onEvent("task_in_other_package", (org.json.JSONObject) null);
                }
                // Stops at the first matching task, whether or not an event was logged.
                return;
            }
        }
    }

    @SuppressWarnings("deprecation")
    public static List<ActivityManager.RecentTaskInfo> getRecentTasks(Context context, int maxNum, int flags) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return new ArrayList<>();
        }
        try {
            List<ActivityManager.RecentTaskInfo> tasks = am.getRecentTasks(maxNum, flags);
            return tasks != null ? tasks : new ArrayList<ActivityManager.RecentTaskInfo>();
        } catch (SecurityException e) {
            return new ArrayList<>();
        }
    }
}

package com.ss.android.newmedia.favorite;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The app's own recent tasks, newest first. */
public class RecentTaskHelper {
    private RecentTaskHelper() {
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

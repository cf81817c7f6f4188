package com.ss.android.common.helper;

import android.app.Activity;

import java.util.WeakHashMap;

/**
 * Per-activity helper kept while the activity lives; release() drops it when the activity is
 * destroyed, so nothing holds on to the activity.
 */
public class ActivityResourceHelper {
    private static final WeakHashMap<Activity, ActivityResourceHelper> sHelpers = new WeakHashMap<>();

    private final Activity activity;

    private ActivityResourceHelper(Activity activity) {
        this.activity = activity;
    }

    public static synchronized ActivityResourceHelper getInstance(Activity activity) {
        ActivityResourceHelper helper = sHelpers.get(activity);
        if (helper == null) {
            helper = new ActivityResourceHelper(activity);
            sHelpers.put(activity, helper);
        }
        return helper;
    }

    public void release() {
        synchronized (ActivityResourceHelper.class) {
            sHelpers.remove(activity);
        }
    }
}

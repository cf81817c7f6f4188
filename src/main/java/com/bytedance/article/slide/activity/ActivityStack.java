/*
 * Keeps a process-wide list of live activities, oldest at the head and newest at the tail, so
 * other code can find the top activity or the one beneath a given activity. Only
 * ActivityTrackCallbacks fills the list, and register(Application) installs it. Activities created
 * before registration are therefore absent from the list.
 */
package com.bytedance.article.slide.activity;

import android.app.Activity;
import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;

public final class ActivityStack {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Package-private so ActivityTrackCallbacks can add and remove entries directly; the last
     * element counts as the top.
     */
    static LinkedList<Activity> activityStack = new LinkedList();

    public ActivityStack() {
    }

    public static void register(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, (Object)null, changeRedirect, true, 34, new Class[]{Application.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{application}, (Object)null, changeRedirect, true, 34, new Class[]{Application.class}, Void.TYPE);
        } else {
            // Must run before the activities of interest are created, because entries are added
            // only from onActivityCreated.
            application.registerActivityLifecycleCallbacks(new ActivityTrackCallbacks());
        }

    }

    // Returns the nearest activity below the given one that is not finishing, or null.
    public static Activity getPreviousActivity(Activity activity) {
        Activity previous;
        if (PatchProxy.isSupport(new Object[]{activity}, (Object)null, changeRedirect, true, 35, new Class[]{Activity.class}, Activity.class)) {
            previous = (Activity)PatchProxy.accessDispatch(new Object[]{activity}, (Object)null, changeRedirect, true, 35, new Class[]{Activity.class}, Activity.class);
        } else {
            LinkedList stack = activityStack;
            // Walks from the top down. Entries above the given activity are passed over until that
            // activity is found, and the first later entry that is non-null and not finishing is
            // returned. With [A, B, C] and C given, B is returned, or A if B is finishing. If the
            // given activity is not in the list, or it is the bottom entry, the result is null.
            int i = stack.size() - 1;

            for(boolean start = false; i >= 0; --i) {
                if (start) {
                    previous = (Activity)stack.get(i);
                    if (previous != null && !previous.isFinishing()) {
                        return previous;
                    }
                } else if (stack.get(i) == activity) {
                    start = true;
                }
            }

            previous = null;
        }

        return previous;
    }

    public static Activity getTopActivity() {
        // Returns the newest tracked activity, or null when none is tracked.
        return PatchProxy.isSupport(new Object[0], (Object)null, changeRedirect, true, 36, new Class[0], Activity.class) ? (Activity) PatchProxy.accessDispatch(new Object[0], (Object)null, changeRedirect, true, 36, new Class[0], Activity.class) : !activityStack.isEmpty() ? (Activity)activityStack.getLast() : null;
    }

    public static synchronized Activity[] getActivities() {
        if (PatchProxy.isSupport(new Object[0], (Object)null, changeRedirect, true, 37, new Class[0], Activity[].class)) {
            return (Activity[])PatchProxy.accessDispatch(new Object[0], (Object)null, changeRedirect, true, 37, new Class[0], Activity[].class);
        } else {
            // The array is a snapshot, so later changes to the list do not affect it.
            Activity[] array = new Activity[activityStack.size()];
            return activityStack.toArray(array);
        }
    }

    // Activities implementing this are not tracked in the stack.
    public interface TrackExempt {
    }
}

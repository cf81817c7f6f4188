/*
 * Application-wide lifecycle listener that keeps ActivityStack.activityStack in step with activity
 * creation and destruction. Only the created and destroyed callbacks do any work. The started,
 * resumed, paused, stopped and save-state callbacks are empty. Activities that implement
 * ActivityStack.TrackExempt are ignored on both paths.
 */
package com.bytedance.article.slide.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActivityTrackCallbacks implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Package-private; the instance is created by ActivityStack.register.
     */
    ActivityTrackCallbacks() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{activity, savedInstanceState}, this, changeRedirect, false, 38, new Class[]{Activity.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, savedInstanceState}, this, changeRedirect, false, 38, new Class[]{Activity.class, Bundle.class}, Void.TYPE);
        } else {
            if (!(activity instanceof ActivityStack.TrackExempt)) {
                // Removing before adding moves an activity that is already listed to the top, so
                // it is never listed twice.
                ActivityStack.activityStack.remove(activity);
                ActivityStack.activityStack.add(activity);
            }

        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeRedirect, false, 39, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeRedirect, false, 39, new Class[]{Activity.class}, Void.TYPE);
        } else {
            if (!(activity instanceof ActivityStack.TrackExempt)) {
                // Drops the activity wherever it sits, so the stack can shrink from the middle as
                // well as from the top.
                ActivityStack.activityStack.remove(activity);
            }

        }
    }
}

package com.ss.android.newmedia.lifecycle;

import android.app.Activity;
import android.content.Intent;

import com.ss.android.common.app.AppStatus;

import java.lang.ref.WeakReference;

/**
 * The application's hooks on the screens' life cycle: keeps the screen in front and whether the
 * app is in the background, for the browser, the app log and the update check.
 */
public class BrowserCallbacks implements AppStatus.LifeCycleMonitor, AppStatus.ActivityResultHandler,
        AppStatus.ForegroundNotifier, AppStatus.ActivityHook {
    public static final BrowserCallbacks instance = new BrowserCallbacks();

    private WeakReference<Activity> resumedActivity;
    private volatile boolean background = true;

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumedActivity != null && resumedActivity.get() == activity) {
            resumedActivity = null;
        }
    }

    @Override
    public boolean handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onAppBackgroundChanged(boolean background, boolean fromOutside) {
        this.background = background;
    }

    public Activity getResumedActivity() {
        return resumedActivity != null ? resumedActivity.get() : null;
    }

    public boolean isBackground() {
        return background;
    }
}

package com.ss.android.common.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

/** The callbacks through which the app data follows the screens and the app's state. */
public class AppHooks {
    /** How many screens are alive now (created and not destroyed). */
    public static int mAvailableActivityNum;

    /** The screens' callbacks; the app data also follows resumes and pauses as AppStatus's monitor. */
    public interface ActivityLifecycleCallback extends AppStatus.LifeCycleMonitor {
        void onActivityStarted(Activity activity);

        /** A screen is being created (the splash reads the launch state here). */
        void onActivityCreate(Context context);

        void onActivityPaused(Activity activity);
    }

    public interface AppStateCallback {
        void onAppForeground();

        /** The app went to the background (true) or came back (false). */
        void onBackgroundSwitch(boolean enterBackground, boolean forceNotShowingSplashAd);

        boolean isAppActive();

        /** The app came back after a long stay away: the tasks that refresh on return run. */
        void onResumeTasks();

        void onSettingsReceived(JSONObject settings);

        void onNetworkChanged(boolean available);

        void reportVersionUpgrade();

        void notifyStateChanged();
    }

    public interface ActivityResultCallback {
        /** True when the result was handled. */
        boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }

    /** Reports the user's state code. */
    public interface StatusReporter {
        void report(int statusCode);
    }

    public interface BadgeListener {
        void onBadgeCountChanged(int count);
    }

    private AppHooks() {
    }
}

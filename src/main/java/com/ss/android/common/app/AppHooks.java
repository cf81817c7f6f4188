package com.ss.android.common.app;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

/** The callbacks through which the app data follows the screens and the app's state. */
public class AppHooks {
    /** How many screens are alive now (created and not destroyed). */
    public static int mAvailableActivityNum;

    public interface ActivityLifecycleCallback {
        void onActivityStarted(Activity activity);

        void onActivityPaused(Activity activity);
    }

    public interface AppStateCallback {
        void onAppForeground();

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

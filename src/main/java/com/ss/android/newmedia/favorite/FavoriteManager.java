package com.ss.android.newmedia.favorite;

import android.app.Activity;
import android.content.Context;

import com.ss.android.newmedia.BaseAppData;

/**
 * The app's cache of preloaded pages: it follows the screens and lets the pages go when the last
 * screen of the task finishes or the app data releases it.
 */
public class FavoriteManager {
    private final Context mContext;
    private final BaseAppData mAppData;

    public FavoriteManager(Context context, BaseAppData appData) {
        mContext = context;
        mAppData = appData;
    }

    /** Told when a screen pauses or is destroyed. */
    public void onActivityState(Activity activity) {
        if (activity != null && activity.isFinishing() && activity.isTaskRoot()) {
            release();
        }
    }

    public void release() {
        UrlPreloader.pageCache.clear();
        UrlPreloader.loadedPaths.clear();
    }
}

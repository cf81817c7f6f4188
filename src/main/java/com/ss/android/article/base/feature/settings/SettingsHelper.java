package com.ss.android.article.base.feature.settings;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.ss.android.article.base.utils.CacheCleaner;
import com.ss.android.article.weather.R;
import com.ss.android.image.DownloadManager;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.feedback.FeedbackActivity;
import com.ss.android.update.SSUpdateChecker;

/**
 * The settings screen's version check and cache clearing. The check asks the update service
 * (see README: none is here, so no newer version is ever found); the cache size is counted when
 * the screen opens, and clearing empties the cache folder and the kept pictures (on shared storage
 * when it is mounted) and has it counted again: the screen's cache-size listener shows each count.
 */
public class SettingsHelper {
    private final Activity activity;
    private final Callback callback;

    public interface Callback {
        /** The version check finished. */
        void onVersionCheckDone();

        /** The cache was cleared. */
        void recordLastCheckTime();
    }

    /** host is the screen itself (it listens to the cache size through BaseAppData). */
    public SettingsHelper(Activity activity, Callback callback, Object host) {
        this.activity = activity;
        this.callback = callback;
        BaseAppData.getInstance().requestCacheSize(new DownloadManager(activity));
    }

    public void checkUpdate() {
        boolean available = new SSUpdateChecker().isUpdateAvailable();
        Toast.makeText(activity, available ? R.string.settings_update_available : R.string.settings_update_latest, Toast.LENGTH_SHORT).show();
        if (callback != null) {
            callback.onVersionCheckDone();
        }
    }

    /** Opens the feedback screen. */
    public void openFeedback() {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }

    public void clearCache() {
        CacheCleaner.clean(activity);
        DownloadManager downloadManager = new DownloadManager(activity);
        downloadManager.clearCache();
        BaseAppData.getInstance().requestCacheSize(downloadManager);
        Toast.makeText(activity, R.string.settings_cache_cleared, Toast.LENGTH_SHORT).show();
        if (callback != null) {
            callback.recordLastCheckTime();
        }
    }
}

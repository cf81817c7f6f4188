package com.ss.android.article.base.feature.download.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadStatus;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadModel;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's manager of app-ad downloads: the download buttons of ads bind their status listeners
 * to it by url (or ad id) and a key of their own. The download engine is part of the ad service,
 * which this build does not have (a plain stand-in, see README): no download ever starts, so every
 * bound button stays idle and no task or dialog exists.
 */
public class DownloadManager {
    private static volatile DownloadManager instance;
    private final Scheduler scheduler = new Scheduler();
    private final Map<String, DownloadStatusChangeListener> listeners = new HashMap<>();

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /** The manager of downloads started from ad pages (the same manager). */
    public static DownloadManager getAdInstance() {
        return getInstance();
    }

    public Scheduler getScheduler() {
        return scheduler;
    }

    /** Binds a button's listener; it hears the download's state, idle while none runs. */
    public void bind(Context context, int key, DownloadStatusChangeListener listener, DownloadModel model) {
        register(model != null ? String.valueOf(model.downloadId) : null, key, listener);
    }

    public void bind(Activity activity, int key, DownloadStatusChangeListener listener, DownloadStatus status) {
        register(null, key, listener);
    }

    /** Binds the listener of an ad's download; true when a download of the ad is known. */
    public boolean bindAd(Context context, long adId, String logExtra, DownloadStatusChangeListener listener, int key) {
        register(String.valueOf(adId), key, listener);
        return hasTask(adId);
    }

    public void unbind(String url, int key) {
        synchronized (listeners) {
            listeners.remove(keyOf(url, key));
        }
    }

    /** Unbinds every listener of the url. */
    public void unbind(String url) {
        String prefix = (url != null ? url : "") + "#";
        synchronized (listeners) {
            listeners.keySet().removeIf(k -> k.startsWith(prefix));
        }
    }

    public void unbindAd(long adId, int key) {
        unbind(String.valueOf(adId), key);
    }

    /** The click on a download button (start, pause or open); no engine runs it here. */
    public void action(String url, int action, DownloadEventConfig eventConfig, JSONObject extra) {
    }

    public void action(String url, int action, DownloadController controller, DownloadEventConfig eventConfig) {
    }

    public void pause(String url) {
    }

    /** Starts an app download from an ad page; null: no confirm dialog shows. */
    public Dialog startDownload(Activity activity, String appName, boolean showDialog, DownloadStatus status,
                                DownloadStatusChangeListener listener, int key) {
        return null;
    }

    public boolean hasDownloadModel(long adId) {
        return hasTask(adId);
    }

    public boolean hasTask(long adId) {
        return false;
    }

    private void register(String url, int key, DownloadStatusChangeListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.put(keyOf(url, key), listener);
        }
        listener.onIdle();
    }

    private static String keyOf(String url, int key) {
        return (url != null ? url : "") + "#" + key;
    }

    /** Queues downloads by the main screen's state: 1 once it is up, 2 once it is destroyed. */
    public static class Scheduler {
        private volatile int mainActivityState;

        public void onMainActivityState(int state) {
            this.mainActivityState = state;
        }
    }
}

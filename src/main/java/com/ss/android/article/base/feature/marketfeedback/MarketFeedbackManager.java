/*
 * Decides when to show the rating dialog. onVideoEvent proceeds only when no show is pending, no
 * video plays, the activity is alive and canShow passes, then posts a DelayedShowTask to the main
 * thread, which calls showDialog to recheck playback and build the dialog. The showing flag is
 * shared with the dialog: set when a show is scheduled, cleared on dismiss or when a show is
 * abandoned. canShow needs three recorded launches within five days plus AppData's approval,
 * unless forceShow is set; recordLaunch keeps that history in app preferences.
 */
package com.ss.android.article.base.feature.marketfeedback;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.video.VideoCallback;
import com.ss.android.newmedia.BaseAppData;

import java.lang.ref.WeakReference;

public class MarketFeedbackManager implements VideoCallback {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Single shared instance; it keeps the Context passed on the first getInstance call for its
     * whole lifetime.
     */
    private static MarketFeedbackManager instance = null;
    private Context context;
    private Handler handler;
    /**
     * Weak so the manager does not keep the player alive; a cleared reference counts as no player.
     */
    private WeakReference<VideoCallback.VideoStateProvider> playerRef;
    /**
     * Set by onVisibilityChanged; when true, canShow skips the launch window and AppData checks.
     */
    private boolean forceShow = false;
    /**
     * True from scheduling until dismissal or abandonment; blocks a second scheduled show.
     */
    private boolean showing = false;

    public void setShowing(boolean showing2) {
        showing = showing2;
    }

    private MarketFeedbackManager(Context context2) {
        context = context2;
        // Main-looper handler, so delayed shows run on the UI thread whatever thread reports the
        // video event.
        handler = new Handler(Looper.getMainLooper());
    }

    public static MarketFeedbackManager getInstance(Context context2) {
        if (PatchProxy.isSupport(new Object[]{context2}, null, patchRedirect, true, 12917, new Class[]{Context.class}, MarketFeedbackManager.class)) {
            return (MarketFeedbackManager) PatchProxy.accessDispatch(new Object[]{context2}, null, patchRedirect, true, 12917, new Class[]{Context.class}, MarketFeedbackManager.class);
        } else if (instance != null) {
            return instance;
        } else {
            synchronized (MarketFeedbackManager.class) {
                if (instance == null) {
                    instance = new MarketFeedbackManager(context2);
                }
            }
            return instance;
        }
    }

    @Override
    public void onVideoEvent(Activity activity, int source) {
        VideoCallback.VideoStateProvider player;
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(source)}, this, patchRedirect, false, 12918, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(source)}, this, patchRedirect, false, 12918, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Any throwable, including a non-numeric launch time parsed in isWithinWindow, is
        // swallowed and the event is dropped.
        try {
            if (!showing && context != null) {
                if (playerRef != null) {
                    player = playerRef.get();
                } else {
                    player = null;
                }
                // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
                if ((player == null || !player.isVideoPlaying()) && activity != null && !activity.isFinishing() && (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed()) && canShow()) {
                    // Past the outer check the player is absent or idle: no player waits 100 ms,
                    // an idle player waits 200 ms.
                    if (player == null || player.isVideoPlaying()) {
                        scheduleShow(activity, 100, source);
                    } else {
                        scheduleShow(activity, 200, source);
                    }
                }
            }
        } catch (Throwable th) {
        }
    }

    private void scheduleShow(Activity activity, int delay, int source) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(delay), new Integer(source)}, this, patchRedirect, false, 12919, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(delay), new Integer(source)}, this, patchRedirect, false, 12919, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (!showing) {
            handler.postDelayed(new DelayedShowTask(this, activity, source), delay);
            showing = true;
        }
    }

    private boolean canShow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12920, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12920, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (forceShow) {
            return true;
        } else {
            return isWithinWindow() && AppData.getInstance().canShowFeedbackDialog();
        }
    }

    private boolean isWithinWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12921, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12921, new Class[0], Boolean.TYPE)).booleanValue();
        }
        String key = getLaunchTime();
        // No history, or a single launch with no separator, fails the window.
        if (TextUtils.isEmpty(key) || !key.contains("#")) {
            return false;
        }
        // Example: launches stored at 0, 86400000 and 259200000 ms span three days, under the
        // 432000000 ms (five-day) limit, so the check passes; more than five days between the
        // oldest and newest fails.
        String[] launchArr = key.split("#");
        // at least three launches, first and last within five days
        if (launchArr == null || launchArr.length < 3 || Long.valueOf(launchArr[launchArr.length - 1]).longValue() - Long.valueOf(launchArr[0]).longValue() > 432000000L) {
            return false;
        }
        return true;
    }

    final void showDialog(Activity activity, int source) {
        VideoCallback.VideoStateProvider player;
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(source)}, this, patchRedirect, false, 12922, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(source)}, this, patchRedirect, false, 12922, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        try {
            if (playerRef != null) {
                player = playerRef.get();
            } else {
                player = null;
            }
            // Playback is rechecked because a video may have started during the delay.
            if (player == null || !player.isVideoPlaying()) {
                showing = true;
                MarketFeedbackDialog dialog = new MarketFeedbackDialog(activity);
                dialog.setSource(source);
                dialog.show();
                // Recorded only after show returns without throwing.
                AppData.getInstance().recordFeedbackShow(System.currentTimeMillis());
                return;
            }
            // A playing video abandons this attempt and clears showing so a later event can try
            // again; a failure while building or showing the dialog does the same.
            showing = false;
        } catch (Throwable th) {
            showing = false;
        }
    }

    public void recordLaunch() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12923, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12923, new Class[0], Void.TYPE);
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        String key = getLaunchTime();
        StringBuilder stringBuilder = new StringBuilder(key);
        // The first launch stores a bare timestamp; later ones append with a '#' separator.
        if (TextUtils.isEmpty(stringBuilder.toString())) {
            stringBuilder.append(currentTimeMillis);
        } else {
            stringBuilder.append("#").append(currentTimeMillis);
        }
        String key2 = stringBuilder.toString();
        String[] launchArr = key2.split("#");
        // keep only the last three launch times
        if (launchArr.length >= 3) {
            int length = launchArr.length;
            key2 = launchArr[length - 3] + "#" + launchArr[length - 3 + 1] + "#" + launchArr[length - 3 + 2];
        }
        saveLaunchTime(key2);
    }

    private String getLaunchTime() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12924, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12924, new Class[0], String.class);
        }
        // Empty string when nothing has been recorded yet.
        return BaseAppData.getInstance().getAppPrefs(context).getString("key_app_launch_time", "");
    }

    private void saveLaunchTime(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, 12925, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, patchRedirect, false, 12925, new Class[]{String.class}, Void.TYPE);
            return;
        }
        Logger.debug("MarketFeedbackDialogManager", "launchTime : " + value);
        SharedPreferences prefs = BaseAppData.getInstance().getAppPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("key_app_launch_time", value);
        // apply writes asynchronously; the in-memory preferences already hold the new value for
        // the next read.
        editor.apply();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Visible makes every later canShow return true until this is called with false.
        forceShow = visible;
    }

    @Override
    public void setVideoStateProvider(VideoCallback.VideoStateProvider provider) {
        if (PatchProxy.isSupport(new Object[]{provider}, this, patchRedirect, false, 12926, new Class[]{VideoCallback.VideoStateProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{provider}, this, patchRedirect, false, 12926, new Class[]{VideoCallback.VideoStateProvider.class}, Void.TYPE);
            return;
        }
        // Replaces any earlier provider; only a weak reference is kept.
        playerRef = new WeakReference<>(provider);
    }
}

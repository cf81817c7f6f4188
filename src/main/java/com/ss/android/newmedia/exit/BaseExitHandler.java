package com.ss.android.newmedia.exit;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.Toast;

import com.ss.android.article.weather.R;

import java.lang.ref.WeakReference;

/**
 * Back and quit handling of the main screen: a first back press shows a hint, a second one within
 * QUIT_INTERVAL_MS quits. Quitting runs clearOnQuit, finishes the activity, then releaseOnQuit and
 * afterQuit; subclasses add their own work to those steps.
 */
public class BaseExitHandler {
    protected static final long QUIT_INTERVAL_MS = 2000;

    protected Activity activity;
    protected NotificationManager notificationManager;
    /** When set, the next back press quits at once. */
    protected boolean dismissOnBack;
    protected boolean backRefreshing;
    protected long lastBackPressTime;
    protected WeakReference lastFragmentRef;

    public BaseExitHandler(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        this.notificationManager = (NotificationManager) this.activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Back on the screen: an earlier press no longer counts toward quitting. */
    public void onResume() {
        this.lastBackPressTime = 0;
    }

    public void onDestroy() {
        this.lastFragmentRef = null;
    }

    public void onBackPressed() {
        long now = System.currentTimeMillis();
        if (this.dismissOnBack || now - this.lastBackPressTime <= QUIT_INTERVAL_MS) {
            clearBackPressHint();
            return;
        }
        this.lastBackPressTime = now;
        Toast.makeText(this.activity, R.string.back_pressed_continuous_tip, Toast.LENGTH_SHORT).show();
    }

    /** Quits: the press that confirms the hint (or the exit dialog's end) lands here. */
    public void clearBackPressHint() {
        this.dismissOnBack = false;
        this.lastBackPressTime = 0;
        clearOnQuit();
        this.activity.finish();
        releaseOnQuit();
        afterQuit();
    }

    /** Before the activity finishes; the base has nothing to clear. */
    public void clearOnQuit() {
    }

    /** After the activity finishes; the base holds nothing to release. */
    public void releaseOnQuit() {
    }

    public void afterQuit() {
    }
}

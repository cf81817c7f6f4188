package com.ss.android.article.base.app;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Created by AppData's constructor before its settings load, with the partly built AppData. It
 * keeps the main screen (feed or splash) that last started and when it was last resumed.
 */
public class AppDataDelegate {
    final Context context;
    final AppData appData;
    private WeakReference<Activity> mainActivity;
    private long mainResumeTime;

    public AppDataDelegate(Context context, AppData appData) {
        this.context = context;
        this.appData = appData;
    }

    public void onStart(Activity activity) {
        mainActivity = new WeakReference<>(activity);
    }

    public void onResume(Activity activity) {
        mainActivity = new WeakReference<>(activity);
        mainResumeTime = System.currentTimeMillis();
    }
}

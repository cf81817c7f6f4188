/*
 * Application base that stores itself as the static application context and registers with
 * ActivityStack in onCreate. It also makes each activity start from the application context carry
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.ss.android.common.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.bytedance.article.slide.activity.ActivityStack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppContext;

public abstract class BaseApplication extends Application implements AppContext {
    public static ChangeQuickRedirect quickRedirect;
    public static BaseApplication instance;
    /**
     * Assigned in onCreate; getAppContext returns null before that.
     */
    private static Context appContext;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17929,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17929,
                    new Class[0], Void.TYPE);
        } else {
            super.onCreate();
            appContext = this;
            ActivityStack.register(this);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, quickRedirect, false, 17930,
                new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, quickRedirect, false, 17930,
                    new Class[]{Intent.class}, Void.TYPE);
        } else {
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added when missing. The caller's intent object itself is modified.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            super.startActivity(intent);
        }
    }
}

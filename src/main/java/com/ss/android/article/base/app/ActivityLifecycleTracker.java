/*
 * Flushes pending BackgroundTasks each time an activity is created, by registering as the
 * application's activity lifecycle listener. BaseApplication.onCreate installs one instance and
 * passes itself in. Every other lifecycle callback is left empty.
 */
package com.ss.android.article.base.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.article.common.utils.BackgroundTasks;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * PatchProxy checks this handle before each method body runs. When it reports support for a
     * method id, the call goes through accessDispatch and the local body is skipped.
     */
    public static ChangeQuickRedirect redirect;
    final BaseApplication application;

    ActivityLifecycleTracker(BaseApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Activity lifecycle callbacks arrive on the main thread, so the flush runs synchronously
        // inside every activity's creation.
        if (PatchProxy.isSupport(new Object[]{activity, bundle}, this, redirect, false, 7786, new Class[]{Activity.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, bundle}, this, redirect, false, 7786, new Class[]{Activity.class, Bundle.class}, Void.TYPE);
        } else {
            BackgroundTasks.flush();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}

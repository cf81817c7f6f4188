/*
 * A named task that, when run, calls the activity's goMainIfNeeded. The name given to the
 * constructor is passed straight to NamedTask, and the task keeps no state besides the activity
 * reference.
 */
package com.ss.android.article.weather.activity;

import com.bytedance.common.utility.concurrent.NamedTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SplashTimeoutTask extends NamedTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    final  SplashActivity activity;

    SplashTimeoutTask(SplashActivity activity, String origin) {
        super(origin);
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17388,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17388,
                    new Class[0], Void.TYPE);
            return;
        }

        activity.goMainIfNeeded();
    }
}

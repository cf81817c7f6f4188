/*
 * Forwards the destruction of a watched previous activity to its SlideActivity, which drops it and
 * looks for another one.
 */
package com.ss.android.newmedia.activity;

import com.ss.android.common.app.LifeCycleMonitor;

public class PreviousActivityLifecycleCallback extends LifeCycleMonitor.Stub {
    final SlideActivity slideActivity;

    PreviousActivityLifecycleCallback(SlideActivity activity) {
        this.slideActivity = activity;
    }

    @Override
    public void onDestroy() {
        slideActivity.onPreviousActivityDestroyed();
    }
}

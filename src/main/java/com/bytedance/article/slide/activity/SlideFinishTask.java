/*
 * Runnable that SlideActivity posts once the panel has been slid fully out, to close the activity.
 * It clears finishPending and then calls onBackPressed with no transition animation. It skips that
 * step when the activity's BackInterceptor returns true or the activity is already finishing.
 */
package com.bytedance.article.slide.activity;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class SlideFinishTask implements Runnable {
    public static ChangeQuickRedirect changeRedirect;
    final SlideActivity activity;

    SlideFinishTask(SlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 54, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 54, new Class[0], Void.TYPE);
        } else {
            if (Logger.debug()) {
                Logger.d("SlideActivity", "SlideActivity mFinishTask.run()   finish activity.");
            }

            // Cleared before the checks, so even an intercepted run leaves no finish pending.
            this.activity.finishPending = false;
            // The isFinishing check keeps a repeated run from sending back twice to an activity
            // that is already closing.
            if ((this.activity.interceptor == null || !this.activity.interceptor.intercept()) && !this.activity.isFinishing()) {
                this.activity.onBackPressed();
                this.activity.overridePendingTransition(R.anim.none, R.anim.none);
            }

        }
    }
}

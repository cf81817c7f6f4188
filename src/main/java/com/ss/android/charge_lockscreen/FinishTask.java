/*
 * Runnable that SlideActivity posts once its panel has slid fully open. It closes that activity
 * through onBackPressed with a no-animation transition, unless the interceptor or the stopped
 * state holds it back.
 */
package com.ss.android.charge_lockscreen;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class FinishTask implements Runnable {

    public static ChangeQuickRedirect patchRedirect;

    final SlideActivity activity;

    FinishTask(SlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17485, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17485, new Class[0], void.class);
            return;
        }
        if (Logger.debug()) {
            Logger.d("SlideActivity",
                    "SlideActivity mFinishTask.run()   finish activity.");
        }
        // Cleared first, so the flag is reset even when the finish is then intercepted or skipped.
        activity.panelFullyOpen = false;
        if (activity.finishListener != null && activity.finishListener.canFinish()) {
            return;
        }

        if (activity.stopped) return;

        activity.onBackPressed();
        // Called right after onBackPressed so that R.anim.none for both directions replaces the
        // transition that the back press would otherwise play.
        activity.superOverridePendingTransition(R.anim.none, R.anim.none);
    }
}

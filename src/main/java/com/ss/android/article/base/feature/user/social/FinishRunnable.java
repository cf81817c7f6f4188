/*
 * Runnable whose run finishes the ReportActivity it was built with, so posting it delays closing
 * that screen until the run happens.
 */
package com.ss.android.article.base.feature.user.social;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FinishRunnable implements Runnable {
    final ReportActivity activity;

    FinishRunnable(ReportActivity reportActivity) {
        activity = reportActivity;
    }

    public static ChangeQuickRedirect patchRedirect;
    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14635, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14635, new Class[0], Void.TYPE);
        } else {
            activity.finish();
        }
    }
}

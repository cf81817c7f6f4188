/*
 * Runnable that scrolls the ReportActivity's scroll view to its bottom when run.
 */
package com.ss.android.article.base.feature.user.social;

import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScrollDownRunnable implements Runnable {
    final ReportActivity activity;

    ScrollDownRunnable(ReportActivity reportActivity) {
        activity = reportActivity;
    }

    public static ChangeQuickRedirect patchRedirect;
    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 14629, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 14629, new Class[0], Void.TYPE);
        } else {
            // FOCUS_DOWN scrolls all the way to the bottom.
            activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }
}

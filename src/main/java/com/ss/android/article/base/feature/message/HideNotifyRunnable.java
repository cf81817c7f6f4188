/*
 * Posted with a delay on the fragment's notice view, so that when it runs the fragment hides the
 * notice through hideNotifyView; an installed Robust patch for run takes the call instead.
 */
package com.ss.android.article.base.feature.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HideNotifyRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UpdateMessageFragment owner;

    HideNotifyRunnable(UpdateMessageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13262, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13262, new Class[0], void.class);
            return;
        }
        owner.hideNotifyView();
    }
}

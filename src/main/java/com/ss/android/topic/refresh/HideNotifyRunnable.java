/*
 * Hides the fragment's notify banner. PageListFragment keeps one instance, so showNotify can post
 * it with a delay and removeCallbacks can cancel that same instance.
 */
package com.ss.android.topic.refresh;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HideNotifyRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final PageListFragment listFragment;

    HideNotifyRunnable(PageListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 25933, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 25933, new Class[0], void.class);
            return;
        }
        listFragment.hideNotify();
    }

}

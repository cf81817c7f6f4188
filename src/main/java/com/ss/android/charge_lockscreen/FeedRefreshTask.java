/*
 * Runnable that ChargeLockScreenFeedFragment posts 500 ms after a resume that passed its
 * refresh-interval check. When it runs, it asks that fragment to auto refresh its current feed. It
 * holds the fragment until then.
 */
package com.ss.android.charge_lockscreen;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FeedRefreshTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChargeLockScreenFeedFragment fragment;

    FeedRefreshTask(ChargeLockScreenFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17424, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17424, new Class[0], Void.TYPE);
            return;
        }
        fragment.autoRefreshCurrent();
    }
}

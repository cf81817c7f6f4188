/*
 * Runnable that clears the fragment's refreshing flag and then calls refreshFeed.
 */
package com.ss.android.lite.huoshan.callbacks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ResumeRunnable implements Runnable{

    public static ChangeQuickRedirect changeQuickRedirect;
    final HuoshanTabFragment fragment;
    ResumeRunnable(HuoshanTabFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21430, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21430, new Class[0], Void.TYPE);
            return;
        }
        // Cleared before refreshFeed runs, so anything refreshFeed reads from refreshing is
        // already false.
        fragment.refreshing = false;
        fragment.refreshFeed();
    }
}

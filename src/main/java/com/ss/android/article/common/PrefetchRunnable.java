/*
 * Delayed task that ViewPool.schedulePrefetch posts 2000 ms after a pooled getView. It only
 * forwards its stored arguments to ViewPool.postPrefetch, which registers a PrefetchIdleHandler
 * when running on the main looper. The activity and parent stay behind weak references, so a
 * pending task does not keep them alive.
 */
package com.ss.android.article.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class PrefetchRunnable implements Runnable {

    final ViewPool viewPool;
    final WeakReference activityRef;
    final WeakReference groupRef;
    final boolean requireGroup;
    final int layoutId;

    PrefetchRunnable(ViewPool viewPool, WeakReference activityRef,
            WeakReference groupRef, boolean requireGroup, int layoutId) {
        this.viewPool = viewPool;
        this.activityRef = activityRef;
        this.groupRef = groupRef;
        this.requireGroup = requireGroup;
        this.layoutId = layoutId;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16304, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16304, new Class[0], void.class);
            return;
        }
        // Runs on the looper of ViewPool's handler; postPrefetch drops the request if that is not
        // the main looper.
        viewPool.postPrefetch(activityRef, groupRef, requireGroup, layoutId);
    }
}

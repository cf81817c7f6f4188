/*
 * Runs on the main thread's idle queue to inflate one view for a layout into ViewPool's shared
 * viewCache, so that a later getView can hand out a ready view. The activity and parent are held
 * only weakly. The handler unregisters itself when the activity is gone, or when a parent is
 * required but gone. Inflation goes through an InflaterContext over the activity, whose base is
 * then switched to the application instance; getView later switches it back to the requesting
 * activity via findWrapper. After a successful inflate the list is non-empty and the handler is
 * removed; an empty list gets at most one extra idle pass.
 */
package com.ss.android.article.common;

import android.app.Activity;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class PrefetchIdleHandler implements MessageQueue.IdleHandler {

    final ViewPool viewPool;
    final WeakReference activityRef;
    final WeakReference groupRef;
    final boolean requireGroup;
    final int layoutId;
    /**
     * Counts extra passes requested while the list stays empty. On the first empty pass, 0 < 1
     * keeps the handler and bumps the count to 1; on the next, 1 < 1 removes it. The &&
     * short-circuits, so the count only grows on empty passes.
     */
    private int idleCount;

    PrefetchIdleHandler(ViewPool viewPool, WeakReference activityRef,
            WeakReference groupRef, boolean requireGroup, int layoutId) {
        this.viewPool = viewPool;
        this.activityRef = activityRef;
        this.groupRef = groupRef;
        this.requireGroup = requireGroup;
        this.layoutId = layoutId;
        idleCount = 0;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean queueIdle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16303, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16303, new Class[0], boolean.class);
        }
        boolean needNext = true;
        Activity activity = (Activity) activityRef.get();
        ViewGroup group = (ViewGroup) groupRef.get();
        // Returning false from queueIdle removes this handler from the queue, so a collected
        // activity or required parent ends the prefetch.
        boolean firstOK = (activity != null);
        boolean secondOK = true;
        if (requireGroup && group == null) {
            secondOK = false;
        }
        if (!firstOK) {
            needNext = false;
        }
        if (!secondOK) {
            needNext = false;
        }
        if (!needNext) {
            return needNext;
        }
        int id = layoutId;
        // Nulls are dropped first so list.size() counts only real views.
        viewPool.removeNullViews(id);
        List<View> list = viewPool.viewCache.get(id);
        if (list == null) {
            list = new LinkedList<>();
            viewPool.viewCache.put(id, list);
        }
        // Target of one cached view, clamped at zero. An empty list gives 1 inflate; a list of 2
        // gives -1, which clamps to 0 and inflates nothing.
        int retryCount = 1 - list.size();
        retryCount = Math.max(retryCount, 0);
        // inflate one view ahead while the cache is empty
        if (retryCount > 0) {
            InflaterContext inflaterContext = new InflaterContext(activity);
            try {
                View view = viewPool.createView(inflaterContext, group, layoutId);
                // The base context is switched only after a successful inflate, so the cached view
                // no longer points its wrapper at this activity.
                inflaterContext.setBaseContext(BaseApplication.getInstance());
                list.add(view);
            } catch (Throwable ex) {
                // Any inflate failure is reported and the handler is removed rather than retried
                // on later idle passes.
                ExceptionReporter.reportException(ex);
                return false;
            }
        }
        // stay registered for one more idle pass if the cache is still empty
        return list.size() < 1 && idleCount++ < 1;
    }
}

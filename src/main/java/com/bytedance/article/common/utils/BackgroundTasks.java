/*
 * Passes Runnables to one shared PendingRunnable and later asks it to run what it holds. Both
 * static methods are synchronized on the class, so a post and a flush never overlap. What replace
 * and runAll do with the tasks is up to PendingRunnable.
 */
package com.bytedance.article.common.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackgroundTasks {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * The single PendingRunnable that every post and flush goes through; it lives as long as the
     * class.
     */
    private static PendingRunnable worker = new PendingRunnable();

    public synchronized static void post(Runnable task) {
        if (PatchProxy.isSupport(new Object[]{task}, null, patchRedirect, true, 1055, new Class[]{Runnable.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{task}, null, patchRedirect, true, 1055, new Class[]{Runnable.class}, void.class);
            return;
        }
        // A null task is dropped here, so the worker is never handed null.
        if (task != null) {
            worker.replace(task);
        }
    }

    public synchronized static void flush() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 1056, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 1056, new Class[0], void.class);
        } else {
            worker.runAll();
        }
    }
}

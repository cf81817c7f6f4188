/*
 * Keeps at most one runnable waiting. replace swaps out whatever was pending, and runAll runs it
 * on the calling thread.
 */
package com.bytedance.article.common.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存一个待执行的 Runnable, 调用 runAll 时执行并清空.
 */
public class PendingRunnable {
    /**
     * When PatchProxy reports a replacement through this field, replace and runAll forward to it
     * and skip their own bodies.
     */
    public static ChangeQuickRedirect quickRedirect;
    private final List<Runnable> pending = new ArrayList<>();

    public void replace(Runnable r) {
        if (PatchProxy.isSupport(new Object[]{r}, this, quickRedirect, false, 1003, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{r}, this, quickRedirect, false, 1003, new Class[]{Runnable.class}, Void.TYPE);
            return;
        }
        // A null runnable is ignored and leaves the current pending one in place.
        if (r == null) return;
        pending.clear();
        pending.add(r);
    }

    public void runAll() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1005, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 1005, new Class[0], Void.TYPE);
            return;
        }
        if (pending.isEmpty()) return;

        // The list is cleared only after running, so a runnable that throws stays pending for the
        // next runAll.
        for (Runnable r : pending) {
            r.run();
        }

        pending.clear();
    }
}

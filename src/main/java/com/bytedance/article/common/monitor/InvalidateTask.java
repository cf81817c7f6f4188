/*
 * Drives the pre-Jelly Bean frame counter. Each run invalidates FpsMonitor's overlay view, which
 * causes an onDraw, and reposts itself 10 ms later. The loop ends at the first run after
 * owner.running turns false.
 */
package com.bytedance.article.common.monitor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InvalidateTask implements Runnable {
    public static ChangeQuickRedirect redirect;
    final FpsMonitor owner;

    InvalidateTask(FpsMonitor fpsMonitor) {
        this.owner = fpsMonitor;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 534, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 534, new Class[0], Void.TYPE);
        } else if (this.owner.running) {
            this.owner.frameView.invalidate();
            this.owner.frameView.postDelayed(this, 10L);
        }
    }
}

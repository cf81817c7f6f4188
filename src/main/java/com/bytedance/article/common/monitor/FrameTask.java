/*
 * Choreographer callback that takes FpsMonitor's frame-rate sample from Jelly Bean on. On each
 * frame it reports the frame time in milliseconds, counts the frame and reposts itself. Once more
 * than 200 ms have passed since the first frame, it computes frames per second and delivers it
 * like the overlay path. It then clears owner.running and stops reposting.
 */
package com.bytedance.article.common.monitor;

import android.view.Choreographer;

import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FrameTask implements Choreographer.FrameCallback {
    public static ChangeQuickRedirect redirect;
    final FpsMonitor owner;
    private long lastFrameTimeNs;
    private int frameCount;

    FrameTask(FpsMonitor fpsMonitor) {
        this.owner = fpsMonitor;
        this.lastFrameTimeNs = -1L;
        this.frameCount = 0;
    }

    @Override // android.view.Choreographer.FrameCallback
    public void doFrame(long frameTimeNanos) {
        if (PatchProxy.isSupport(new Object[]{new Long(frameTimeNanos)}, this, redirect, false, 535, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(frameTimeNanos)}, this, redirect, false, 535, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // The first frame only sets the start time, so its interval is 0 and it is counted.
        if (this.lastFrameTimeNs == -1) {
            this.lastFrameTimeNs = frameTimeNanos;
        }
        if (this.owner.frameTimeListener != null) {
            this.owner.frameTimeListener.onFrameTime(frameTimeNanos / 1000000);
        }
        long interval = frameTimeNanos - this.lastFrameTimeNs;
        if (interval > FpsMonitor.sampleWindowNs.longValue()) {
            // count × 10^6 / interval in ns gives frames per ms, and × 1000 gives fps. For
            // example, 12 frames over 200,000,001 ns gives about 60.0.
            double fps = (double) (this.frameCount * 1000L * 1000L) / interval * FpsMonitor.fpsScale.longValue();
            if (this.owner.fpsListener != null) {
                this.owner.fpsListener.onFps(fps);
            }
            MonitorUtils.monitorPerformance(this.owner.tag, "fps", (float) fps);
            this.owner.running = false;
            return;
        }
        this.frameCount++;
        Choreographer.getInstance().postFrameCallback(this);
    }
}

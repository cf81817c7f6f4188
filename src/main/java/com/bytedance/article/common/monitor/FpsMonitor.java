/*
 * Samples the frame rate once per start, over a window of just over 200 ms. Below Jelly Bean, a
 * 1×1 overlay view counts its own redraws while InvalidateTask forces one every 10 ms. From Jelly
 * Bean on, FrameTask counts Choreographer frames. Either path passes the result to the FpsListener
 * and to MonitorUtils.monitorPerformance under the tag with key fps. It then ends the run, so each
 * further sample needs another start.
 */
package com.bytedance.article.common.monitor;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FpsMonitor {
    public static ChangeQuickRedirect redirect;
    /**
     * 200 ms in nanoseconds, 200 × 1000 × 1000 = 200,000,000, the unit of Choreographer frame
     * timestamps.
     */
    static final Long sampleWindowNs;
    private static final Long sampleWindowMs = 200L;
    /**
     * Turns frames per millisecond into frames per second.
     */
    static final Long fpsScale = 1000L;
    private Choreographer.FrameCallback frameCallback;
    FpsListener fpsListener;
    String tag;
    FrameView frameView = null;
    private WindowManager windowManager = null;
    /**
     * Shared with the posted tasks. InvalidateTask stops reposting once it reads false, and
     * FrameTask clears it when its window ends.
     */
    volatile boolean running = false;
    FrameTimeListener frameTimeListener = null;

    public interface FpsListener {
        void onFps(double fps);
    }

    public interface FrameTimeListener {
        void onFrameTime(long timeMs);
    }

    static {
        Long windowMs = sampleWindowMs;
        sampleWindowNs = Long.valueOf(windowMs.longValue() * 1000 * 1000);
    }

    /**
     * The window manager and the overlay view are created only below Jelly Bean; the Choreographer
     * path never uses them.
     */
    public FpsMonitor(Context context, String tag) {
        this.tag = tag;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            this.frameView = new FrameView(context);
        }
    }

    /**
     * The running check makes a second stop do nothing. On the overlay path the view is removed
     * and its window reset, so the next start counts afresh; a removeView failure is ignored.
     */
    public synchronized void stop() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 530, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 530, new Class[0], Void.TYPE);
        } else if (this.running) {
            this.running = false;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    this.windowManager.removeView(this.frameView);
                    this.frameView.windowStart = -1L;
                    this.frameView.frameCount = 0;
                } catch (Exception e) {
                }
            } else if (this.frameCallback != null) {
                // Matters only for a run stopped early, because a FrameTask that closed its window
                // has already stopped reposting.
                Choreographer.getInstance().removeFrameCallback(this.frameCallback);
            }
        }
    }

    /**
     * running is set before the frame source starts, so InvalidateTask sees it true on its first
     * run. While a run is active, start does nothing.
     */
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 531, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 531, new Class[0], Void.TYPE);
        } else if (!this.running) {
            this.running = true;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                startFrameView();
            } else {
                startChoreographer();
            }
        }
    }

    private void startFrameView() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 532, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 532, new Class[0], Void.TYPE);
            return;
        }
        this.frameView.windowStart = -1L;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_TOAST, 0, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        // A 1×1 window that cannot take focus or touches still gets onDraw calls without covering
        // or catching input.
        params.height = 1;
        params.width = 1;
        try {
            // Removing first keeps addView from failing if the view is still attached from an
            // earlier run.
            this.windowManager.removeView(this.frameView);
        } catch (Exception e) {
        }
        this.windowManager.addView(this.frameView, params);
        this.frameView.postDelayed(new InvalidateTask(this), 10L);
    }

    @TargetApi(16)
    private void startChoreographer() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 533, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 533, new Class[0], Void.TYPE);
            return;
        }
        // A new FrameTask on each start, so its start time and count begin fresh.
        this.frameCallback = new FrameTask(this);
        Choreographer.getInstance().postFrameCallback(this.frameCallback);
    }

    class FrameView extends View {
        public static ChangeQuickRedirect redirect;
        private int frameCount = 0;
        private long windowStart = -1;

        public FrameView(Context context) {
            super(context);
        }

        @Override // android.view.View
        public void onDraw(Canvas canvas) {
            if (PatchProxy.isSupport(new Object[]{canvas}, this, redirect, false, 536, new Class[]{Canvas.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{canvas}, this, redirect, false, 536, new Class[]{Canvas.class}, Void.TYPE);
                return;
            }
            if (this.windowStart == -1) {
                this.windowStart = SystemClock.elapsedRealtime();
                this.frameCount = 0;
            }
            if (FpsMonitor.this.frameTimeListener != null) {
                FpsMonitor.this.frameTimeListener.onFrameTime(SystemClock.elapsedRealtime());
            }
            long interval = SystemClock.elapsedRealtime() - this.windowStart;
            // Past 200 ms, rate = draws counted before this one / elapsed ms × 1000. For example,
            // 12 draws over 201 ms gives about 59.7 fps; stop() then removes the view.
            if (interval > FpsMonitor.sampleWindowMs.longValue()) {
                double frameRate = (double) this.frameCount / interval * FpsMonitor.fpsScale.longValue();
                if (FpsMonitor.this.fpsListener != null) {
                    FpsMonitor.this.fpsListener.onFps(frameRate);
                }
                MonitorUtils.monitorPerformance(FpsMonitor.this.tag, "fps", (float) frameRate);
                FpsMonitor.this.stop();
            }
            // Incremented after the check, so the draw that closes the window is not counted.
            this.frameCount++;
        }
    }
}

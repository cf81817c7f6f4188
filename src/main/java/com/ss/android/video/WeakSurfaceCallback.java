/*
 * Forwards SurfaceHolder surface lifecycle events to a wrapped callback that this wrapper holds
 * only weakly, so registering the wrapper with a holder does not by itself keep that callback
 * reachable. Each event method reads the referent when the event arrives and passes the same
 * arguments on if it is still alive. Once the referent has been collected, events are dropped
 * silently. Before any of this, each method asks PatchProxy whether a redirected implementation is
 * registered; if one is, it runs that instead and skips the body.
 */
package com.ss.android.video;

import android.view.SurfaceHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class WeakSurfaceCallback implements SurfaceHolder.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the only link to the real callback and is assigned only in the constructor. Once the
     * referent is cleared, every later event is ignored for the rest of this wrapper's life.
     */
    private WeakReference<SurfaceHolder.Callback> callbackRef;

    public WeakSurfaceCallback(SurfaceHolder.Callback callback) {
        this.callbackRef = new WeakReference(callback);
    }

    public SurfaceHolder.Callback getCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27793, new Class[0], SurfaceHolder.Callback.class)) {
            return (SurfaceHolder.Callback) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27793, new Class[0], SurfaceHolder.Callback.class);
        }
        // Returns null after the wrapped callback has been collected, so callers must check before
        // using the result.
        return this.callbackRef.get();
    }

    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 27794, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 27794, new Class[]{SurfaceHolder.class}, Void.TYPE);
            return;
        }
        // The referent is read once into a local so the null check and the call see the same
        // object. Calling get() twice could observe it being cleared in between.
        SurfaceHolder.Callback callback = this.callbackRef.get();
        if (callback != null) {
            callback.surfaceCreated(holder);
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(format), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 27795, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(format), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 27795, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        SurfaceHolder.Callback callback = this.callbackRef.get();
        if (callback != null) {
            callback.surfaceChanged(holder, format, width, height);
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 27796, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 27796, new Class[]{SurfaceHolder.class}, Void.TYPE);
            return;
        }
        // Destruction is dropped like the other events if the callback is gone, so nothing is
        // notified that the surface went away.
        SurfaceHolder.Callback callback = this.callbackRef.get();
        if (callback != null) {
            callback.surfaceDestroyed(holder);
        }
    }
}

/*
 * A WebView subclass that records its vertical scroll offset and passes each scroll change to one
 * optional listener. It also keeps two flags: whether destroy has completed, and a stop flag that
 * only outside code sets. setMeasuredSize and layoutSize make the protected sizing calls
 * reachable, so other code can size and place the view directly. When a Robust patch is installed
 * for onScrollChanged, destroy, setMeasuredSize or layoutSize, the patch runs instead and the
 * method's own body is skipped.
 */
package com.ss.android.article.base.feature.detail.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.webview.SSWebView;

public class DetailWebView extends SSWebView {
    /**
     * Robust patch hook shared by every instance; while no patch is set here, each method runs its
     * own body.
     */
    public static ChangeQuickRedirect redirector;

    public interface OnScrollChangeListener {
        /**
         * Receives the scroll offset read through getScrollY() after the base class has handled
         * the change.
         */
        void onScrollPositionChanged(int i);
    }

    /**
     * Public so that other code can read the last offset without registering a listener; it is
     * updated only when onScrollChanged reaches its own body.
     */
    public int lastScrollY;
    private boolean viewStopped = false;
    /**
     * Set only after super.destroy() returns and never reset.
     */
    private boolean destroyed = false;
    private OnScrollChangeListener scrollListener;

    public DetailWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailWebView(Context context) {
        super(context);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.isSupport(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, redirector, false, 9201, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, redirector, false, 9201, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Exceptions from the base implementation are caught so that lastScrollY and the listener
        // are still updated for this scroll.
        try {
            super.onScrollChanged(l, t, oldl, oldt);
        } catch (Exception e) {
            // failures in the base implementation are ignored
        }
        // Reads getScrollY() rather than using the t argument.
        this.lastScrollY = getScrollY();
        if (this.scrollListener != null) {
            this.scrollListener.onScrollPositionChanged(getScrollY());
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.scrollListener = listener;
    }

    /**
     * After this call, scrolls still update lastScrollY but notify nobody.
     */
    public void clearScrollListener() {
        this.scrollListener = null;
    }

    public boolean isViewStop() {
        return this.viewStopped;
    }

    public void setViewStop(boolean viewStop) {
        this.viewStopped = viewStop;
    }

    @Override // android.webkit.WebView
    public void destroy() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, 9202, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, 9202, new Class[0], Void.TYPE);
            return;
        }
        super.destroy();
        // If super.destroy() throws, this line is not reached and isDestroyed() keeps returning
        // false.
        this.destroyed = true;
    }

    public boolean isDestroyed() {
        return this.destroyed;
    }

    public void setMeasuredSize(int w, int h) {
        if (PatchProxy.isSupport(new Object[]{new Integer(w), new Integer(h)}, this, redirector, false, 9203, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(w), new Integer(h)}, this, redirector, false, 9203, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // setMeasuredDimension is protected in View; this lets outside code force the measured
            // size, for example setMeasuredSize(1080, 1920).
            setMeasuredDimension(w, h);
        }
    }

    public void layoutSize(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, redirector, false, 9204, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, redirector, false, 9204, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // Always places the view at the parent's origin: layoutSize(720, 1280) gives left 0,
            // top 0, right 720, bottom 1280.
            layout(0, 0, width, height);
        }
    }
}

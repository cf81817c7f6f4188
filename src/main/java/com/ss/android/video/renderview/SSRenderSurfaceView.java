/*
 * Wraps a surface view in the RenderView interface, so that callers can handle it the same way as
 * the texture variant. It sizes itself through its layout params and registers the surface
 * listener on its holder. It also passes each window visibility change to a stored callback once
 * the superclass has handled it.
 */
package com.ss.android.video.renderview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.article.base.feature.video.SSSurfaceView;

/**
 * A surface view that draws the video.
 */
public class SSRenderSurfaceView extends SSSurfaceView implements RenderView {
    /**
     * Stays null until setWindowVisibilityChangedListener is called, and while it is null,
     * visibility changes reach no callback.
     */
    private RenderView.OrientationCallback visibilityCallback;

    public SSRenderSurfaceView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setViewSize(int width, int height) {
        // Existing params are edited in place, so their subclass type and other fields are kept; a
        // view with no params yet gets plain ViewGroup params.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        setLayoutParams(lp);
    }

    @Override
    public void setRenderViewListener(RenderViewListener listener) {
        // addCallback adds to the holder's callbacks instead of replacing them, so calling this
        // twice leaves both listeners registered.
        getHolder().addCallback(listener);
    }

    @Override
    public void setWindowVisibilityChangedListener(RenderView.OrientationCallback callback) {
        visibilityCallback = callback;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        // The superclass handles the change first, then the callback receives the raw visibility
        // value, for example View.VISIBLE (0).
        super.onWindowVisibilityChanged(visibility);
        if (visibilityCallback != null) {
            visibilityCallback.onOrientation(visibility);
        }
    }
}

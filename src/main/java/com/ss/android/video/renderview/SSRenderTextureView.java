/*
 * Wraps a texture view in the RenderView interface, so that callers can handle it the same way as
 * the surface variant. It has no SurfaceHolder, and its surface events arrive through the texture
 * listener instead. It sizes itself through its layout params and passes each window visibility
 * change to a stored callback.
 */
package com.ss.android.video.renderview;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A texture view that draws the video.
 */
public class SSRenderTextureView extends TextureView implements RenderView {
    private RenderView.OrientationCallback visibilityCallback;

    public SSRenderTextureView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SurfaceHolder getHolder() {
        // Null tells callers that no holder exists; for this view the surface arrives through the
        // listener given to setRenderViewListener.
        return null;
    }

    @Override
    public void setViewSize(int width, int height) {
        // Reuses the existing layout params when there are any, which keeps their type and other
        // fields; only a view without params gets new plain ViewGroup params.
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
        // A texture view holds a single surface texture listener, so this replaces any earlier
        // one, unlike the surface view, whose holder keeps every callback it is given.
        setSurfaceTextureListener(listener);
    }

    @Override
    public void setWindowVisibilityChangedListener(RenderView.OrientationCallback callback) {
        visibilityCallback = callback;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The callback is called only after the superclass has handled the change, and only when
        // one is set.
        if (visibilityCallback != null) {
            visibilityCallback.onOrientation(visibility);
        }
    }
}

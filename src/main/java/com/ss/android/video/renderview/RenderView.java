package com.ss.android.video.renderview;

import android.view.SurfaceHolder;
import android.view.View;

/**
 * The view a video is drawn on: a surface view or a texture view.
 */
public interface RenderView {
    View getView();

    /**
     * The surface holder of a surface view; null for a texture view.
     */
    SurfaceHolder getHolder();

    void setVisibility(int visibility);

    /**
     * Lays the view out at the given video size.
     */
    void setViewSize(int width, int height);

    void setRenderViewListener(RenderViewListener listener);

    /**
     * The callback hears each window visibility change of the view (View.VISIBLE is 0).
     */
    void setWindowVisibilityChangedListener(OrientationCallback callback);

    interface OrientationCallback {
        void onOrientation(int orientation);
    }
}

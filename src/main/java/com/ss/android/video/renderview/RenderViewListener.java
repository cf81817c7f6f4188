package com.ss.android.video.renderview;

import android.view.SurfaceHolder;
import android.view.TextureView;

/**
 * Hears the surface of a render view, whichever kind (surface or texture) it is.
 */
public interface RenderViewListener extends SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
}

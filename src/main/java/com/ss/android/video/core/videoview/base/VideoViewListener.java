/*
 * Callbacks for surface creation, destruction and fullscreen changes; SurfaceView surfaces arrive
 * as holders, TextureView surfaces as Surfaces.
 */
package com.ss.android.video.core.videoview.base;

import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * 播放组件初始化和关闭回调
 */
public interface VideoViewListener {

    void onSurfaceCreated(Surface surface);

    void onHolderCreated(SurfaceHolder holder);

    void onFullscreenChanged(boolean fullscreen);

    void onSurfaceDestroyed(Surface surface);

    void onHolderDestroyed(SurfaceHolder holder);
}

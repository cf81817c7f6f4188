/*
 * Connects a TextureView's surface lifecycle to a DetailVideoViewHolder by reading and writing its
 * surface, surfaceReady, videoView and detailConfig fields. When the texture becomes available, it
 * marks the holder ready, wraps the texture in a Surface if none is stored yet, shows the video
 * view and posts an ActionEvent. When the texture is destroyed, it clears the ready flag, posts a
 * second ActionEvent and releases both the texture and the stored Surface. Each callback first
 * lets PatchProxy run a replacement body registered in quickRedirect.
 */
package com.ss.android.ugc.detail.detail.adapter;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.View;
import android.view.TextureView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.ugc.detail.detail.event.ActionEvent;

public class SurfaceListener implements TextureView.SurfaceTextureListener {
    /**
     * When PatchProxy finds a replacement for a method registered here, accessDispatch runs it and
     * the method returns at once; otherwise the method's own body runs.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The holder owns the shared Surface; this listener creates it and releases it, and other
     * holder code reads it between these callbacks.
     */
    final DetailVideoViewHolder holder;

    SurfaceListener(DetailVideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture _surfaceTexture, int _width, int _height) {
        if (PatchProxy.isSupport(new Object[]{_surfaceTexture, new Integer(_width), new Integer(_height)}, this, quickRedirect, false, 26254, new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_surfaceTexture, new Integer(_width), new Integer(_height)}, this, quickRedirect, false, 26254, new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (Logger.isDebug()) {
            Logger.e("TikTokDetailViewHolder", "onSurfaceTextureAvailable = " + (this.holder.surface == null));
        }
        this.holder.surfaceReady = true;
        // An existing Surface is kept rather than wrapping the texture again, so only the first
        // available callback after a destroy builds one.
        if (this.holder.surface == null) {
            this.holder.surface = new Surface(_surfaceTexture);
        }
        // Shows the video view once a surface exists, then posts the event.
        ViewUtils.setViewVisibility(this.holder.videoView, View.VISIBLE);
        MessageBus.post(new ActionEvent(12, this.holder.detailConfig.getData()));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture _surfaceTexture, int _width, int _height) {
        if (PatchProxy.isSupport(new Object[]{_surfaceTexture, new Integer(_width), new Integer(_height)}, this, quickRedirect, false, 26255, new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_surfaceTexture, new Integer(_width), new Integer(_height)}, this, quickRedirect, false, 26255, new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only logging happens here; the stored Surface still wraps the same texture, so nothing
        // is rebuilt.
        Logger.e("TikTokDetailViewHolder", "onSurfaceTextureSizeChanged width = " + _width + " height = " + _height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture _surfaceTexture) {
        if (PatchProxy.isSupport(new Object[]{_surfaceTexture}, this, quickRedirect, false, 26256, new Class[]{SurfaceTexture.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{_surfaceTexture}, this, quickRedirect, false, 26256, new Class[]{SurfaceTexture.class}, Boolean.TYPE)).booleanValue();
        }
        if (Logger.isDebug()) {
            Logger.e("TikTokDetailViewHolder", "onSurfaceTextureDestroyed = " + (this.holder.surface == null));
        }
        // The flag is cleared before the event is posted, so any subscriber reacting to type 17
        // already sees the surface as not ready.
        this.holder.surfaceReady = false;
        MessageBus.post(new ActionEvent(17, this.holder.detailConfig.getData()));
        _surfaceTexture.release();
        // The Surface is released and nulled so that the next available callback builds a fresh
        // one around the new texture.
        if (this.holder.surface != null) {
            this.holder.surface.release();
            this.holder.surface = null;
        }
        // Per the TextureView contract, returning true means no rendering should happen into this
        // texture after this callback.
        return true;
    }

    /**
     * Frame updates need no handling.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture _surfaceTexture) {
    }
}

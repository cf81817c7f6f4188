/*
 * Wraps an IPlayer through PlayerInterface and exposes its progress as PlaybackInfo, gated by two
 * flags that the caller sets through setReady and setPaused. While the player is not ready or is
 * paused, position and duration read 0 and the buffer percent reads -1. isPlaying ignores both
 * flags and asks the player directly.
 */
package com.ss.android.article.base.feature.video.control;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.media.player.PlayerInterface;
import com.ss.android.media.player.api.IPlayer;

public class VideoPlaybackController extends PlayerInterface implements PlaybackInfo{

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set through setPaused; while it is true, the progress getters return their empty values.
     */
    private boolean paused = false;
    /**
     * Starts false, so no progress is reported until setReady(true) is called.
     */
    private boolean ready = false;

    public VideoPlaybackController(IPlayer player, Handler uiHandler) {
        super(player, uiHandler);
    }

    // Progress values are only reported while the player is ready and not paused.
    @Override
    public long getCurrentPosition() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 15113, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 15113, new Class[0], Long.TYPE)).longValue();
        } else {
            return player != null && !paused && ready ? player.getPosition() : 0;
        }
    }

    @Override
    public long getDuration() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 15114, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 15114, new Class[0], Long.TYPE)).longValue();
        } else {
            return player != null && !paused && ready ? player.getDuration() : 0;
        }
    }

    public int getBufferPercent(){
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 15115, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 15115, new Class[0], Integer.TYPE)).intValue();
        } else {
            // Returns -1, not 0, in the gated case, so callers can tell it apart from an actual
            // buffer of 0 percent.
            return player != null && !paused && ready ? bufferPercent : -1;
        }
    }

    @Override
    public boolean isPlaying() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 15116, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 15116, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            // Unlike the getters above, this is not gated by paused or ready.
            return player != null && player.isPlaying();
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}

/*
 * Adapts an IMediaPlayer error listener to a PlayerEngine error callback. Unless PatchProxy
 * accepts the redirect first, each onError call is forwarded with the stored engine in place of
 * the player that reported it. The what and extra codes pass through unchanged, and the callback's
 * boolean becomes the listener's result.
 */
package com.ss.android.video.core.legacy.videoengine.listeners;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Forwards IMediaPlayer error events to a
 * {@link PlayerEngine.OnErrorCallback}.
 */
public class ErrorListener implements IMediaPlayer.OnErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final BasePlayerWrapper host;
    /**
     * Called without a null check, so it must be non-null by the time the player reports an error.
     */
    final PlayerEngine.OnErrorCallback errorCallback;
    final PlayerEngine engine;

    ErrorListener(BasePlayerWrapper host,
                  PlayerEngine.OnErrorCallback errorCallback,
                  PlayerEngine engine) {
        this.host = host;
        this.errorCallback = errorCallback;
        this.engine = engine;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        return PatchProxy.isSupport(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 28057,
                new Class[]{IMediaPlayer.class, int.class, int.class}, boolean.class)
                ? ((Boolean) PatchProxy.accessDispatch(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect,
                false, 28057, new Class[]{IMediaPlayer.class, int.class, int.class}, boolean.class)).booleanValue()
                : errorCallback.onError(engine, what, extra);
    }
}

/*
 * Adapts an IMediaPlayer info listener to a PlayerEngine info callback, substituting the stored
 * engine for the reporting player. Unless PatchProxy accepts the redirect, onInfo forwards what
 * and extra unchanged and returns the callback's boolean as its own.
 */
package com.ss.android.video.core.legacy.videoengine.listeners;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Forwards IMediaPlayer info events to a
 * {@link PlayerEngine.OnInfoCallback}.
 */
public class InfoListener implements IMediaPlayer.OnInfoListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final BasePlayerWrapper host;
    /**
     * Invoked without a null check, so it must be set to a real callback before info events
     * arrive.
     */
    final PlayerEngine.OnInfoCallback infoCallback;
    final PlayerEngine engine;

    InfoListener(BasePlayerWrapper host,
                 PlayerEngine.OnInfoCallback infoCallback,
                 PlayerEngine engine) {
        this.host = host;
        this.infoCallback = infoCallback;
        this.engine = engine;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // The mp argument only reaches PatchProxy; the forwarded call receives engine instead.
        return PatchProxy.isSupport(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 28058,
                new Class[]{IMediaPlayer.class, int.class, int.class}, boolean.class)
                ? ((Boolean) PatchProxy.accessDispatch(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect,
                false, 28058, new Class[]{IMediaPlayer.class, int.class, int.class}, boolean.class)).booleanValue()
                : infoCallback.onInfo(engine, what, extra);
    }
}

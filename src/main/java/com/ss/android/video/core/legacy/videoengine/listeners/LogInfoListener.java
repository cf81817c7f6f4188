/*
 * Adapts an IMediaPlayer log listener to a PlayerEngine log callback. Each log string is handed
 * unchanged to the callback together with the stored engine, unless PatchProxy accepts the
 * redirect first.
 */
package com.ss.android.video.core.legacy.videoengine.listeners;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Forwards IMediaPlayer log info events to a
 * {@link PlayerEngine.OnLogInfoCallback}.
 */
public class LogInfoListener implements IMediaPlayer.OnLogInfoListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final BasePlayerWrapper host;
    /**
     * Must be non-null, since onLogInfo calls it without checking.
     */
    final PlayerEngine.OnLogInfoCallback logCallback;
    final PlayerEngine engine;

    LogInfoListener(BasePlayerWrapper host,
                    PlayerEngine.OnLogInfoCallback logCallback,
                    PlayerEngine engine) {
        this.host = host;
        this.logCallback = logCallback;
        this.engine = engine;
    }

    @Override
    public void onLogInfo(IMediaPlayer mp, String info) {
        if (PatchProxy.isSupport(new Object[]{mp, info}, this, changeQuickRedirect, false, 28059,
                new Class[]{IMediaPlayer.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{mp, info}, this, changeQuickRedirect, false, 28059,
                    new Class[]{IMediaPlayer.class, String.class}, void.class);
        } else {
            // The originating player mp is not passed on; the callback sees the stored engine
            // instead.
            logCallback.onLogInfo(engine, info);
        }
    }
}

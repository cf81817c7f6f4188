/*
 * Adapts an IMediaPlayer video size listener to a PlayerEngine size callback. Each size change is
 * forwarded with the stored engine replacing the reporting player. The four dimension arguments
 * keep their order and values. When PatchProxy accepts the redirect, the callback is not invoked
 * by this method.
 */
package com.ss.android.video.core.legacy.videoengine.listeners;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Forwards IMediaPlayer video size change events to a
 * {@link PlayerEngine.OnVideoSizeChangedCallback}.
 */
public class VideoSizeListener implements IMediaPlayer.OnVideoSizeChangedListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final BasePlayerWrapper host;
    /**
     * Called without a null check, so it has to be non-null whenever the player can report a size
     * change.
     */
    final PlayerEngine.OnVideoSizeChangedCallback sizeCallback;
    final PlayerEngine engine;

    VideoSizeListener(BasePlayerWrapper host,
                      PlayerEngine.OnVideoSizeChangedCallback sizeCallback,
                      PlayerEngine engine) {
        this.host = host;
        this.sizeCallback = sizeCallback;
        this.engine = engine;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
                                   int sar_num, int sar_den) {
        if (PatchProxy.isSupport(new Object[]{mp, new Integer(width), new Integer(height), new Integer(sar_num), new Integer(sar_den)},
                this, changeQuickRedirect, false, 28056, new Class[]{IMediaPlayer.class, int.class, int.class, int.class, int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{mp, new Integer(width), new Integer(height), new Integer(sar_num),
                    new Integer(sar_den)}, this, changeQuickRedirect, false, 28056,
                    new Class[]{IMediaPlayer.class, int.class, int.class, int.class, int.class}, void.class);
        } else {
            // The values pass straight through: an event of (1280, 720, 1, 1) reaches the callback
            // as width 1280, height 720, sar_num 1 and sar_den 1.
            sizeCallback.onVideoSizeChanged(engine, width, height, sar_num, sar_den);
        }
    }
}

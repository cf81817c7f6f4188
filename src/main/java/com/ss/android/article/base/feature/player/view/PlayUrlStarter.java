/*
 * A Runnable queued by BaseVideoPlayer.startPlayback that starts one URL on the player once its
 * surface exists.
 */
package com.ss.android.article.base.feature.player.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.control.VideoPlaybackController;

public class PlayUrlStarter implements Runnable {

    public static ChangeQuickRedirect quickRedirect;
    final String playUrl;
    final BaseVideoPlayer player;

    PlayUrlStarter(BaseVideoPlayer player, String playUrl) {
        this.player = player;
        this.playUrl = playUrl;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this,
                quickRedirect, false, 15080, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    quickRedirect, false, 15080, new Class[0], Void.TYPE);
            return;
        }

        // If the surface holder is gone by the time this runs, nothing happens and no timeout is
        // posted. Otherwise the flags are reset before the data source is set and prepared, and
        // the timeout is posted last so it counts from prepare.
        if (player.presenter.getSurfaceHolder() != null) {
            ((VideoPlaybackController) player.playerInterface).setPaused(false);
            ((VideoPlaybackController) player.playerInterface).setReady(false);
            player.requestAudioFocus();
            player.setSurface(player.presenter.getSurfaceHolder());
            player.setDataSource(playUrl);
            player.prepare();
            // retry if playback has not started before the timeout
            player.handler.postDelayed(player.timeoutTask, player.getUrlTimeoutMs());
        }
    }
}

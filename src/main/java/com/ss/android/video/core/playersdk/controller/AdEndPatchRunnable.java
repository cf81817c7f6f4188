/*
 * Shows an end-patch ad through the player: binds the player's adManager to the media layout with
 * a false flag, logs the ad show for adModel, refreshes the watermark, then sends handler message
 * 1023, delayed 300 ms when the end-patch animation setting is on and 0 ms otherwise.
 */
package com.ss.android.video.core.playersdk.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdInfo;
import com.ss.android.article.base.app.AppData;

public class AdEndPatchRunnable implements Runnable {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoController player;
    final AdInfo adModel;

    AdEndPatchRunnable(VideoController player, AdInfo adModel) {
        this.player = player;
        this.adModel = adModel;
    }

    @Override
    public void run() {
        // When a Robust patch is installed in changeQuickRedirect, the patched code runs instead
        // and the early return skips this body.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28482, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28482, new Class[0], Void.TYPE);
            return;
        }
        if (player.mediaLayout != null) {
            player.mediaLayout.setPlayerWithFlag(player.adManager, false);
        }
        if (player.eventLogger != null) {
            player.eventLogger.sendAdShow(adModel);
        }
        player.updateWatermark();
        player.handler.sendEmptyMessageDelayed(1023, AppData.inst().getAppSettings().isTTEndPatchAnimationEnable() ? 300 : 0);
    }
}

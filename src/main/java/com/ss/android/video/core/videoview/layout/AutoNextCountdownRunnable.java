/*
 * Drives the end cover's auto-next countdown one step per run, reposting itself every second until
 * the count reaches zero. Each tick decrements layout.endCoverCountdown and updates the cover's
 * tip. At zero it dismisses every end cover and, when there is a callback, starts the next video.
 * That goes through the feed full-screen path or the detail AutoPlayHelper, depending on cellType.
 */
package com.ss.android.video.core.videoview.layout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.share.AutoPlayHelper;
import com.ss.android.common.event.EventLogger2;

import org.json.JSONObject;

public class AutoNextCountdownRunnable implements Runnable{
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewMediaViewLayout layout;

    AutoNextCountdownRunnable(NewMediaViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28914, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28914, new Class[0], Void.TYPE);
            return;
        }
        // The count must be positive before the first run, and the loop stops only when the
        // decrement lands exactly on 0. Starting from 3, it shows 2 and then 1 a second apart, and
        // finishes on the third run.
        layout.endCoverCountdown--;
        if (layout.endCoverCountdown == 0){
            layout.dismissAllEndCover();
            if (layout.hasCallback()){
                // A feed cell plays next only in full screen and only with an article to log; a
                // feed cell outside full screen just dismisses.
                if (layout.cellType && layout.isFullScreen()){
                    if (layout.feedItem != null && layout.feedItem.article != null) {
                        String tag = "play_" + layout.feedItem.impressionSuffix;
                        JSONObject object = new JSONObject();
                        try {
                            object.put("position", "fullscreen");
                        } catch (Exception e) {
                        }
                        EventLogger2.onEvent(layout.context, "auto_next", tag, layout.feedItem.article.mGroupId, 0, object);
                        layout.adClickHandler.handleAutoFeedFullScreenPlay();
                    }
                }
                // Outside a feed cell the helper is prepared first, then playNext on that same
                // helper.
                if (!layout.cellType){
                    AutoPlayHelper autoPlayHelper = layout.adClickHandler.getVideoAutoPlayHelperDetail();
                    if (autoPlayHelper != null){
                        autoPlayHelper.prepare(layout.context, layout.isFullScreen(),true, true);
                        autoPlayHelper.playNext(layout.adClickHandler);
                    }
                }
            }
        }else{
            layout.endCoverController.updateCountdownTip(layout.endCoverCountdown);
            // Reposts this same instance on the layout's handler, so removing this runnable from
            // that handler stops the countdown.
            layout.handler.postDelayed(this, 1000);
        }
    }
}

/*
 * Starts automatic play of the next feed video from the list. When play info and its article
 * exist, it first logs an auto_next event tagged with the play category and position "list"; then
 * it asks adClickHandler to play.
 */
package com.ss.android.video.core.videoview.layout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

import org.json.JSONObject;

public class AutoNextPlayRunnable implements Runnable{
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewMediaViewLayout layout;

    AutoNextPlayRunnable(NewMediaViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 28912, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 28912, new Class[0], Void.TYPE);
            return;
        }
        if (layout.playInfo != null && layout.playInfo.article != null) {
            String tag = "play_" + layout.playInfo.category;
            JSONObject object = new JSONObject();
            try {
                object.put("position", "list");
            } catch (Exception e) {
            }
            EventLogger2.onEvent(layout.context, "auto_next", tag, layout.playInfo.article.mGroupId, 0, object);
        }
        // Runs even when logging was skipped, and without a hasCallback check, so adClickHandler
        // must be set whenever this executes.
        layout.adClickHandler.handleAutoFeedPlay();
    }
}

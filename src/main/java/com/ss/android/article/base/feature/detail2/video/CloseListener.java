/*
 * Handles the video player's close button for the detail fragment. When the player reports a close
 * while in fullscreen and the activity is still usable, it logs a "page_close_button" event with
 * the owner's group id and entry source, then asks the owner to go back. A close outside
 * fullscreen, or with the activity unavailable, does nothing.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.common.event.EventLogger2;

import org.json.JSONException;
import org.json.JSONObject;

public class CloseListener implements IVideoController.ICloseListener {
    final VideoDetailFragment owner;

    CloseListener(VideoDetailFragment owner) {
        this.owner = owner;
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onClose(boolean fullscreen) {
        // When PatchProxy reports a redirect for this method, the call goes to it and the local
        // body is skipped.
        if (PatchProxy.isSupport(new Object[]{new Byte(fullscreen ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11094, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fullscreen ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11094, new Class[]{boolean.class}, Void.TYPE);
        } else if (owner.isActivityUnavailable() || !fullscreen) {
        } else {
            try {
                JSONObject extra = new JSONObject();
                extra.put("enter_from", owner.getEnterFrom2());
                EventLogger2.logEventWithExtra(owner.appContext, "detail", "page_close_button", owner.groupId, 0, extra);
            } catch (JSONException e) {
                // ignore it
            }
            // This runs even when building the extra throws JSONException, so a logging failure
            // never blocks the back step.
            owner.handleBack(true);
        }
    }
}

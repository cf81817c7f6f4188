/*
 * Handles a tap on the toast's change option. It removes the toast from the group, picks a
 * VideoInfo from the VideoRef through VideoInfoSelector, logs the click with the definitions
 * before and after, and passes the pick to the callback. showClarityToast creates this listener
 * only after checking that the group, VideoRef and current VideoInfo are non-null.
 */
package com.ss.android.video.common.clarity;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoRef;

public final class ClarityOptionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final ViewGroup group;
    final ClarityToastHelper.Callback callback;
    final VideoRef ref;
    final boolean fullscreen;
    final VideoInfo info;

    ClarityOptionClickListener(ClarityToastHelper.Callback callback, ViewGroup group, VideoRef ref, boolean fullscreen, VideoInfo info) {
        this.callback = callback;
        this.group = group;
        this.ref = ref;
        this.fullscreen = fullscreen;
        this.info = info;
    }

    public void onClick(View v) {
        // If PatchProxy reports a replacement for this method, the call goes there and the body
        // below is skipped; the same check recurs at the top of the methods in these files.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 27866, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 27866, new Class[]{View.class}, Void.TYPE);
        } else if (callback != null) {
            // The toast is removed before any lookup, so it disappears whether or not a VideoInfo
            // is found.
            ClarityToastHelper.removeLayoutByTag(group, "change_network_layout");
            VideoInfo videoInfo = VideoInfoSelector.getFirstVideoInfo(ref);
            if (videoInfo != null) {
                VideoInfo videoInfo1 = VideoInfoSelector.selectByDefinition(ref, videoInfo.mDefinition);
                if (videoInfo1 != null) {
                    // Logging needs a match, but the callback below runs whenever a first
                    // VideoInfo exists, so it can receive null.
                    ClarityToastHelper.reportTipsClick(fullscreen, info.mDefinition, videoInfo1.mDefinition);
                }
                callback.onVideoInfo(videoInfo1);
            }
        }
    }
}

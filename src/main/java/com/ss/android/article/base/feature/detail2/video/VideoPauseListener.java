/*
 * Pauses the owner's video while a form ad dialog is showing and resumes it when the dialog is
 * dismissed. The owner's videoPaused flag records whether this listener did the pausing. onShow
 * must run before onDismiss for any resume to happen.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.view.FormAdDialog;

public class VideoPauseListener implements FormAdDialog.FormAdStateListener {
    final VideoDetailFragment owner;

    VideoPauseListener(VideoDetailFragment owner) {
        this.owner = owner;
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onShow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11106, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11106, new Class[0], Void.TYPE);
            return;
        }
        // 播放视频中触发的，需要恢复视频状态
        if (owner.videoController != null && owner.videoController.isVideoPlaying()) {
            owner.videoController.pauseVideo();
            // Set only when this call paused a playing video, so a video that was already paused
            // stays paused after the dialog.
            owner.videoPaused = true;
        }
    }

    @Override
    public void onDismiss() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11107, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11107, new Class[0], Void.TYPE);
        } else {
            if (owner.videoPaused) {
                // Resumes only if the controller still reports a paused video. The flag is cleared
                // in every case, so a second dismiss does nothing.
                if (owner.videoController != null && owner.videoController.isVideoPaused()) {
                    owner.videoController.resumeVideo();
                }
            }
            owner.videoPaused = false;
        }
    }
}

/*
 * Stops the host's video while the form dialog is visible and restarts it afterwards. On show, it
 * records in host.mAutoPlay whether the video was playing, and it releases the video only in that
 * case. On dismiss, it calls playVideo only when that flag is set. The flag is host state shared
 * between the two callbacks, so onShow must run before onDismiss for the flag to reflect the
 * current dialog.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.view.FormAdDialog.FormAdStateListener;

/**
 * 表单广告video监听器
 */
public class FormAdVideoListener implements FormAdStateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Creating click listener; its host holds the video controller and the mAutoPlay flag.
     */
    final FormAdClickListener formAd;

    FormAdVideoListener(FormAdClickListener formAd) {
        this.formAd = formAd;
    }

    @Override
    public void onShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9378, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9378, new Class[0], void.class);
            return;
        }
        // 说明视频是播放状态，需要先暂停，在弹窗消失时继续播放
        formAd.host.mAutoPlay = formAd.host.mVideoController.isVideoPlaying();
        if (formAd.host.mAutoPlay) {
            // The video is released rather than paused, so onDismiss restarts it with playVideo.
            formAd.host.releaseVideo();
        }
    }

    @Override
    public void onDismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9379, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9379, new Class[0], void.class);
            return;
        }
        // Reads the flag set in onShow; if nothing was playing then, the video stays stopped.
        if (formAd.host.mAutoPlay) {
            formAd.host.playVideo();
        }
    }
}

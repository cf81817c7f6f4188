/*
 * Reacts to the video controller closing. With closeDetailPage true, it finishes the whole detail
 * page. Otherwise it releases media if the video is still visible and then notifies the fragment
 * that the video closed. Nothing runs once the fragment's view is no longer valid.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.IVideoController;

public class VideoCloseListener implements IVideoController.ICloseListener {
    public static ChangeQuickRedirect patchRedirect;
    final NewArticleDetailFragment fragment;

    VideoCloseListener(NewArticleDetailFragment newArticleDetailFragment) {
        this.fragment = newArticleDetailFragment;
    }

    @Override
    public void onClose(boolean closeDetailPage) {
        if (PatchProxy.isSupport(new Object[]{new Byte(closeDetailPage ? (byte) 1 : 0)}, this, patchRedirect, false, 10573, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(closeDetailPage ? (byte) 1 : 0)}, this, patchRedirect, false, 10573, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.fragment.isViewValid()) {
            if (closeDetailPage) {
                this.fragment.finishDetailPage();
                return;
            }
            // releaseMedia is skipped when there is no controller or the video is hidden, but
            // notifyVideoClosed runs in both cases.
            if (this.fragment.videoController != null && this.fragment.videoController.isVideoVisible()) {
                this.fragment.videoController.releaseMedia();
            }
            this.fragment.notifyVideoClosed();
        }
    }
}

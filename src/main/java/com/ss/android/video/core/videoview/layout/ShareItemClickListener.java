/*
 * Works like ShareClickListener but always reports autoClose as false. It toggles the share type
 * in the sort manager, then notifies the listener.
 */
package com.ss.android.video.core.videoview.layout;

import android.view.View;

import com.bytedance.article.common.helper.ShareSortManager;
import com.ss.android.article.common.ShareType;
import com.ss.android.video.core.widget.VideoCompleteCover.ShareListener;

public final class ShareItemClickListener implements View.OnClickListener {
    final ShareType shareType;
    final ShareListener listener;

    ShareItemClickListener(final ShareType shareType, final ShareListener listener) {
        this.shareType = shareType;
        this.listener = listener;
    }

    @Override
    public void onClick(final View v) {
        // This toggle happens whether or not a listener exists.
        ShareSortManager.getInstance().toggleShare(shareType);
        if (listener != null) {
            listener.onShareClick(ShareBarBuilder.getShareIndex(shareType), false);
        }
    }
}

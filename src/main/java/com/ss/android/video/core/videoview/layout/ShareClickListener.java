/*
 * Handles one share-bar button: it records the share type's use with the shared sort manager, then
 * reports that type's index to a listener.
 */
package com.ss.android.video.core.videoview.layout;

import android.view.View;

import com.bytedance.article.common.helper.ShareSortManager;
import com.ss.android.article.common.ShareType;
import com.ss.android.video.core.widget.VideoCompleteCover.ShareListener;

public final class ShareClickListener implements View.OnClickListener {
    final ShareType shareType;
    final ShareListener listener;
    final boolean autoClose;

    ShareClickListener(final ShareType shareType, final ShareListener listener,
                final boolean autoClose) {
        this.shareType = shareType;
        this.listener = listener;
        this.autoClose = autoClose;
    }

    @Override
    public void onClick(final View v) {
        // The toggle runs before the null check, so usage is recorded even when no listener was
        // given.
        ShareSortManager.getInstance().toggleShare(shareType);
        if (listener != null) {
            // The listener receives the bar index from ShareBarBuilder, not the ShareType itself,
            // along with the autoClose value fixed at construction.
            listener.onShareClick(ShareBarBuilder.getShareIndex(shareType), autoClose);
        }
    }
}

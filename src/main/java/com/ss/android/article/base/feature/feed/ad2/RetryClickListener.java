/*
 * Click handler that calls its video cell's refreshDiggInfoTheme; the clicked view itself is not
 * used.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final VideoFeedCell owner;

    RetryClickListener(VideoFeedCell videoFeedCell) {
        this.owner = videoFeedCell;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 12497, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 12497, new Class[]{View.class}, Void.TYPE);
        } else {
            this.owner.refreshDiggInfoTheme();
        }
    }
}

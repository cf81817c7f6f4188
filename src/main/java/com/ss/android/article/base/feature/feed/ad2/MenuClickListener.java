/*
 * Click handler that forwards the clicked view and a video cell's feed position to the feed
 * config's onMoreClick. Both the position and the config are read from the owner on each click.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MenuClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final VideoFeedCell owner;

    MenuClickListener(VideoFeedCell videoFeedCell) {
        this.owner = videoFeedCell;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 12496, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 12496, new Class[]{View.class}, Void.TYPE);
        } else {
            this.owner.feedConfig.onMoreClick(this.owner.feedPosition, view);
        }
    }
}

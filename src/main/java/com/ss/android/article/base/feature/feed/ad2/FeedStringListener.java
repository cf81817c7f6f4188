/*
 * Turns a dislike from a video feed cell into an item action on the feed config, passing the
 * cell's position, its dislike icon as the anchor, and 0.
 */
package com.ss.android.article.base.feature.feed.ad2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.FeedDislikeListener;

public class FeedStringListener implements FeedDislikeListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoFeedCell holder;

    FeedStringListener(VideoFeedCell holder) {
        this.holder = holder;
    }

    @Override
    public void onDislike(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 12512, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 12512, new Class[]{String.class}, void.class);
        } else {
            // The message string is not used; only the cell's position and dislike icon are passed
            // on.
            holder.feedConfig.onItemAction(holder.feedPosition,
                         holder.infoLayout.dislikeIcon, 0);
        }
    }
}

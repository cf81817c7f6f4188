/*
 * Passes a dislike on a feed ad card to the card's click handler as a more click. The card
 * supplies the position, action view and feed item cell type at the moment the dislike arrives.
 */
package com.ss.android.article.base.feature.feed.ad2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.FeedDislikeListener;

public class ActionCallbackListener implements FeedDislikeListener
{
    /**
     * Patch hook read by PatchProxy.isSupport; while it reports a patch for onDislike,
     * accessDispatch runs in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The card whose fields are read each time a dislike arrives, so the call uses the card's
     * current item.
     */
    final FeedAdCard holder;

    ActionCallbackListener(FeedAdCard holder) {
        this.holder = holder;
    }

    @Override
    public void onDislike(String label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, changeQuickRedirect, false, 12578, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, changeQuickRedirect, false, 12578, new Class[]{String.class}, Void.TYPE);
        } else if (holder.feedItem != null) {
            // A dislike is dropped while the card has no feed item; otherwise the card's position,
            // its authorVideoActionAdView and the item's cellType go to onMoreClick.
            holder.clickHandler.onMoreClick(holder.position, holder.authorVideoActionAdView, holder.feedItem.cellType);
        }
    }
}

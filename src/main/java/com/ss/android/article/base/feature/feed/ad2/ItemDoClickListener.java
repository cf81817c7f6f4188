/*
 * Handles a click on a feed ad card through AccountEditClickListener's doClick hook. The card's
 * feed item is marked as read first, then the card's onActionClick runs with the clicked view.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;

public class ItemDoClickListener extends AccountEditClickListener
{
    /**
     * Patch hook read by PatchProxy.isSupport; when it reports a patch, accessDispatch handles the
     * click instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    final FeedAdCard holder;

    ItemDoClickListener(FeedAdCard holder) {
        this.holder = holder;
    }

    @Override
    public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 12573, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 12573, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // markAsRead is a static FeedAdCard method and gets the card's context and its current
        // feed item.
        FeedAdCard.markAsRead(holder.context, holder.feedItem);
        holder.onActionClick(v);
    }
}

/*
 * Forwards a tap on a cell's option view to the feed config as an item action with the cell's
 * position, the tapped view and 0.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ItemOptionClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoFeedCell holder;

    ItemOptionClickListener(VideoFeedCell holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 12513, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 12513, new Class[]{View.class}, void.class);
            return;
        }
        // This is the same call the dislike listener makes, but it is anchored to the tapped view
        // instead of the dislike icon.
        holder.feedConfig.onItemAction(holder.feedPosition, view, 0);
    }
}

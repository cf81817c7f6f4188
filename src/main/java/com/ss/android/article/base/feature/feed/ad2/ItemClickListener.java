/*
 * Forwards a tap on a video feed cell to the feed config as an item action at the cell's position.
 * Unlike the action listener, it does not mark the item read or clean up its parameter.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ItemClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoFeedCell holder;

    ItemClickListener(VideoFeedCell holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 12510, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 12510, new Class[]{View.class}, void.class);
            return;
        }
        // The position is read at tap time, so a rebound cell reports its current position.
        holder.feedConfig.onItemAction(holder.feedPosition, view);
    }
}

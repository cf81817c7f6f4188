/*
 * Handles a tap on a video feed cell's action view: it marks the cell's feed item as read, drops
 * the extra parameter stored under its item key, then passes the tap to the feed config with the
 * cell's position.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActionClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoFeedCell holder;

    ActionClickListener(VideoFeedCell videoFeedCell) {
        this.holder = videoFeedCell;
    }

    @Override
    public void onClick(View view) {
        // If Robust has a patch for this method, the patch runs instead and the default steps
        // below are skipped.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 12511, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 12511, new Class[]{View.class}, void.class);
        } else {
            AdFeedCell.markItemRead(holder.context, holder.feedItem);
            holder.appData.removeExtraParam(holder.feedItem.itemKey);
            holder.feedConfig.onItemAction(holder.feedPosition, view);
        }
    }
}

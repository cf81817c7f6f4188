/*
 * Click handler that marks the owning cell's feed item as read through FeedCellViewHolder. It then
 * passes the clicked view to the owner's setupView, which in ActionAdCell reports the item action
 * to the category callback.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActionBarClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final BaseFeedInfoCell owner;

    ActionBarClickListener(BaseFeedInfoCell feedInfoCell) {
        this.owner = feedInfoCell;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 12329, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 12329, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Marking comes first, so the item is recorded as read before the action is handled.
        FeedCellViewHolder.markItemRead(this.owner.context, this.owner.feedItem);
        this.owner.setupView(view);
    }
}

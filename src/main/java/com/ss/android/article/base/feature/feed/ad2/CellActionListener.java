/*
 * Click handler for a feed cell view holder that forwards the clicked view and the holder's
 * position to its category's onMoreClick. The position is read when the click happens, so a
 * recycled holder reports its current position.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CellActionListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final FeedCellViewHolder owner;

    CellActionListener(FeedCellViewHolder feedInfoCell) {
        this.owner = feedInfoCell;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 12328, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 12328, new Class[]{View.class}, Void.TYPE);
        } else {
            this.owner.feedCategory.onMoreClick(this.owner.position, view);
        }
    }
}

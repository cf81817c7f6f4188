/*
 * Click handler that reports an item action for its owning cell. It passes the cell's position,
 * the clicked view and the value from applyNoDiggInfoTheme, which ActionAdCell defines as the
 * item's cell type or 0. All values are read when the click happens.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CellClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final BaseFeedInfoCell owner;

    CellClickListener(BaseFeedInfoCell feedInfoCell) {
        this.owner = feedInfoCell;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 12327, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 12327, new Class[]{View.class}, Void.TYPE);
        } else {
            this.owner.feedCategory.onItemAction(this.owner.position, view, this.owner.applyNoDiggInfoTheme());
        }
    }
}

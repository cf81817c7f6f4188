/*
 * Reports a tap on the sticky header to the header's FeedItemCallback as an item action at the
 * header's current position, with the tapped view and no extra arguments.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StickyItemClickListener implements View.OnClickListener
{
    /**
     * Patch hook read by PatchProxy.isSupport; when it reports a patch, accessDispatch handles the
     * click instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    final StickyHeaderHolder holder;

    StickyItemClickListener(StickyHeaderHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 12591, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 12591, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // position is read at click time, so it reflects the latest bindItem call.
        holder.listener.onItemAction(holder.position, v, new Object[0]);
    }
}

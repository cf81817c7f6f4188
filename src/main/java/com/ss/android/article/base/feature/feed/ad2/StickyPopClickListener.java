/*
 * Sends a tap on the sticky header's pop icon to the header's FeedItemCallback through
 * bindItemViewWithType, with the header's current position, the icon view and type 0.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StickyPopClickListener implements View.OnClickListener
{
    /**
     * Patch hook read by PatchProxy.isSupport; when it reports a patch, accessDispatch handles the
     * click instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    final StickyHeaderHolder holder;

    StickyPopClickListener(StickyHeaderHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 12590, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 12590, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The tap is ignored when the header has no callback.
        if (holder.listener != null) {
            holder.listener.bindItemViewWithType(holder.position, v, 0);
        }
    }
}

/*
 * Click listener built by BaseFeedViewHolder that forwards doClick to the holder's onItemClick, so
 * the feed callback receives that holder's position and cell type. A PatchProxy redirect replaces
 * this forwarding.
 */
package com.ss.android.lite.huoshan.feedad;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;

public class CardClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseFeedViewHolder holder;

    CardClickListener(BaseFeedViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 21608, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 21608, new Class[]{View.class}, Void.TYPE);
        } else {
            this.holder.onItemClick(view);
        }
    }
}

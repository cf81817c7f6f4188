/*
 * Forwards a tap on a related-video card to its holder's onItemClick, which an ad holder
 * overrides, so the same listener serves both plain video rows and ad rows.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;

public class VideoCardClickListener extends AccountEditClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final RelatedVideoViewHolder holder;

    VideoCardClickListener(RelatedVideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 11279, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 11279, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Dispatches dynamically, so a VideoDetailAdHolder routes the tap through its ad-specific
        // onItemClick.
        holder.onItemClick(v);
    }
}

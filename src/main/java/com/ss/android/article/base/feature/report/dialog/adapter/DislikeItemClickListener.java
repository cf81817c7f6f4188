/*
 * Handles clicks on one tag row of DislikeAdapter. It keeps the adapter, the tag and the position
 * captured when the row was bound, and on click passes them to whatever item callback the adapter
 * holds at that moment.
 */
package com.ss.android.article.base.feature.report.dialog.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.FeedTag;

public class DislikeItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final DislikeAdapter adapter;
    final FeedTag item;
    final int position;

    DislikeItemClickListener(DislikeAdapter adapter, FeedTag item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13528, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13528, new Class[]{View.class}, void.class);
            return;
        }
        // A null tag or an unset callback makes the click do nothing.
        if (item != null) {
            if (adapter.itemSelectListener != null) {
                adapter.itemSelectListener.onItemClick(v, item, position);
            }

        }

    }
}

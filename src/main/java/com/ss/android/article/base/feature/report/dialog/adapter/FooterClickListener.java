/*
 * Handles clicks on DislikeAdapter's footer row, sending the position captured at bind time to the
 * adapter's footer callback.
 */
package com.ss.android.article.base.feature.report.dialog.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FooterClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final DislikeAdapter adapter;
    final int position;

    FooterClickListener(DislikeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13527, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13527, new Class[]{View.class}, void.class);
            return;
        }
        if (adapter.footerListener != null) {
            // The footer has no data object, so null is passed; the callback is read at click time
            // and skipped when unset.
            adapter.footerListener.onItemClick(v, null, position);
        }

    }
}

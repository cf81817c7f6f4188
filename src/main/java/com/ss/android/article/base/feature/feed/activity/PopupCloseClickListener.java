/*
 * Click handler that dismisses the popup window the host fragment holds through popupWindowRef,
 * and does nothing else.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PopupCloseClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeRedirect;
    final ArticleListFragment host;

    PopupCloseClickListener(ArticleListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 11877, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 11877, new Class[]{View.class}, Void.TYPE);
            return;
        }
        PopupWindow ppw = null;
        // The reference may be unset and get() may return null; either way the dismiss is skipped.
        if (this.host.popupWindowRef != null) {
            ppw = this.host.popupWindowRef.get();
        }
        if (ppw != null) {
            ppw.dismiss();
        }
    }
}

/*
 * Click handler that dismisses the host's popup window when one is still referenced, and then
 * toggles the favorite state on the host.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PopupDismissClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeRedirect;
    final ArticleListFragment host;

    PopupDismissClickListener(ArticleListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 11875, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 11875, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The reference may be unset or may return null; in both cases nothing is dismissed.
        PopupWindow ppw = null;
        if (this.host.popupWindowRef != null) {
            ppw = this.host.popupWindowRef.get();
        }
        if (ppw != null) {
            ppw.dismiss();
        }
        // Runs even when no popup was found, so the toggle happens on every click.
        this.host.toggleFavorite();
    }
}

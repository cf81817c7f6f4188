/*
 * Opens a fixed URL through UrlOpener when a view is clicked, using the UserAuthView's context
 * rather than the clicked view's.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.util.UrlOpener;

public class UrlClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final UserAuthView view;
    final String url;

    UrlClickListener(UserAuthView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // If PatchProxy has a patch for this method, the click is handled there and no URL is
        // opened here.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 15770, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 15770, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The URL is captured at construction, so every click opens the same address.
        UrlOpener.openUrl(this.view.getContext(), this.url);
    }
}

/*
 * Opens a fixed URL when the attached view is clicked, resolving it through the context of the
 * UserAuthView given at construction rather than that of the clicked view.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.util.UrlOpener;

public class AuthPrivacyClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UserAuthView view;
    final String url;

    AuthPrivacyClickListener(UserAuthView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override public void onClick(View clickedView) {
        // When PatchProxy reports a replacement for this method, the click goes there and nothing
        // is opened here.
        if (PatchProxy.isSupport(new Object[]{clickedView}, this, changeQuickRedirect, false, 15778, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clickedView}, this, changeQuickRedirect, false, 15778, new Class[]{View.class}, Void.TYPE);
        } else {
            UrlOpener.openUrl(this.view.getContext(), url);
        }
    }
}

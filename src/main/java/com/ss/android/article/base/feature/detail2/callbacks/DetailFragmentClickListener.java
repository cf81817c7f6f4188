/*
 * Click listener that marks the app context's login dialog as accepted and then asks the fragment
 * to submit an empty comment with a false flag.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DetailFragmentClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final NewArticleDetailFragment fragment;

    DetailFragmentClickListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 10589, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 10589, new Class[]{View.class}, Void.TYPE);
        } else {
            // The flag is set first, so submitEmptyComment already sees the login dialog as
            // accepted when it runs.
            fragment.appContext.setLoginDlgOk(true);
            fragment.submitEmptyComment(false);
        }
    }
}

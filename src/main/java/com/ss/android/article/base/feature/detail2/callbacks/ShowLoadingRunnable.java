/*
 * Runnable that puts the comment view of a given view holder into its loading state by calling
 * setLoading(true). HideLoadingRunnable reverses this with setLoading(false) and also hides the
 * action helper.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShowLoadingRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final NewArticleDetailFragment fragment;
    final DetailViewHolder pageHolder;

    ShowLoadingRunnable(NewArticleDetailFragment fragment, DetailViewHolder pageHolder) {
        this.fragment = fragment;
        this.pageHolder = pageHolder;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10606, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10606, new Class[0], Void.TYPE);
        } else {
            pageHolder.commentView.setLoading(true);
        }
    }
}

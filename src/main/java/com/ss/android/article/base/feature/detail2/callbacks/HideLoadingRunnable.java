/*
 * Runnable that ends the comment loading state on a given view holder. It clears the comment
 * view's loading flag and hides the action helper.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HideLoadingRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final NewArticleDetailFragment fragment;
    /**
     * The holder is captured at construction rather than read from the fragment at run time.
     * ShowLoadingRunnable sets the same loading flag to true.
     */
    final DetailViewHolder pageHolder;

    HideLoadingRunnable(NewArticleDetailFragment fragment, DetailViewHolder pageHolder) {
        this.fragment = fragment;
        this.pageHolder = pageHolder;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10607, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10607, new Class[0], Void.TYPE);
        } else {
            pageHolder.commentView.setLoading(false);
            pageHolder.actionHelper.hide();
        }
    }
}

/*
 * Runnable that asks the action helper of a given view holder to show its loading indicator.
 * HideLoadingRunnable hides the same helper, and RefreshStateRunnable chooses between showing its
 * footer and hiding it.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShowProgressRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final NewArticleDetailFragment fragment;
    final DetailViewHolder pageHolder;

    ShowProgressRunnable(NewArticleDetailFragment fragment, DetailViewHolder pageHolder) {
        this.fragment = fragment;
        this.pageHolder = pageHolder;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10609, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10609, new Class[0], Void.TYPE);
        } else {
            pageHolder.actionHelper.showLoading();
        }
    }
}

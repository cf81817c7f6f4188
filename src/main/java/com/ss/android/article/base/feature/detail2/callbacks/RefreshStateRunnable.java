/*
 * Runnable that sets the action helper of a given view holder from the fragment's comment check.
 * It calls showFooter when hasEnoughComments is true, and hide otherwise.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RefreshStateRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final NewArticleDetailFragment fragment;
    final DetailViewHolder pageHolder;

    RefreshStateRunnable(NewArticleDetailFragment fragment, DetailViewHolder pageHolder) {
        this.fragment = fragment;
        this.pageHolder = pageHolder;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10608, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10608, new Class[0], Void.TYPE);
        } else {
            // The check runs when the runnable executes, not when it is built, so it reflects the
            // comments present at that moment.
            if (fragment.hasEnoughComments()) {
                pageHolder.actionHelper.showFooter();
            } else {
                pageHolder.actionHelper.hide();
            }
        }
    }
}

/*
 * Runnable that reveals the article page. If the fragment's view is still valid, it dismisses the
 * loading indicator, makes the content container visible and tells the hosting detail activity
 * that the page has been shown.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DelayedViewShowRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final NewArticleDetailFragment fragment;

    DelayedViewShowRunnable(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10596, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10596, new Class[0], Void.TYPE);
        } else if (fragment.isViewValid()) {
            // All three steps are skipped when isViewValid is false, so a run after the view is
            // gone touches no views.
            fragment.dismissLoading();
            fragment.contentContainer.setVisibility(View.VISIBLE);
            // The activity is notified only after the container is visible.
            fragment.getDetailActivity().onPageShown();
        }
    }
}

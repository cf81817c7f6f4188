/*
 * Runnable holding a detail fragment. When no patch takes the call, it tests three things: whether
 * the article has no positive ad id, whether the presenter's detail context reports content not
 * loaded, and whether the article is not a URL article.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ArticleLoadCheckRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final NewArticleDetailFragment fragment;

    ArticleLoadCheckRunnable(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // When PatchProxy reports a registered patch for this method, the call goes to the patch
        // and the check below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10597, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10597, new Class[0], Void.TYPE);
        } else if (fragment.article.adId <= 0 && !((ArticleDetailPresenter2)fragment.getPresenter()).getDetailContext().isContentLoaded() && !fragment.article.isUrlArticle()) {
        }
    }
}

/*
 * Relays the result of a comment query from DetailDataLoader to the view of an
 * ArticleDetailPresenter2.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.presenter.CommentQuery;
import com.ss.android.article.base.feature.detail2.article.view.DetailView;

public class PresenterResultRelay implements DetailDataLoader.ResultCallback<CommentQuery, Boolean> {

    public static ChangeQuickRedirect redirect;
    /**
     * The presenter whose view receives each relayed result.
     */
    final ArticleDetailPresenter2 host;

    PresenterResultRelay(ArticleDetailPresenter2 host) {
        this.host = host;
    }

    @Override
    public void onResult(CommentQuery commentQuery, Boolean success) {
        if (PatchProxy.isSupport(new Object[]{commentQuery, success}, this, redirect, false, 10217,
                new Class[]{CommentQuery.class, Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentQuery, success}, this, redirect, false, 10217,
                    new Class[]{CommentQuery.class, Boolean.class}, Void.TYPE);
        } else {
            // The result is dropped when the presenter has no view attached; success is unboxed,
            // so a null value would throw.
            if (host.hasMvpView()) {
                host.getMvpView().showPresenterState(commentQuery, success.booleanValue());
            }
        }
    }
}

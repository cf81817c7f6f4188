/*
 * Receives the result of the loader's loadComments call, started from
 * ArticleDetailPresenter2.loadRelated. It hands both the article and the detail to the view's
 * showArticleItem.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.model2.Article;

/**
 * 普通详情页
 */
public class LocalModelCallback implements DetailDataLoader.ResultCallback<Article, ArticleDetail> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ArticleDetailPresenter2 presenter;

    LocalModelCallback(ArticleDetailPresenter2 presenter) {
        // Holds the presenter so the result can reach whichever view is attached when it arrives.
        this.presenter = presenter;
    }

    @Override
    public void onResult(Article article, ArticleDetail article1) {
        /** View可用才渲染**/
        if (PatchProxy.isSupport(new Object[]{article, article1}, this, changeQuickRedirect, false, 10216, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, article1}, this, changeQuickRedirect, false, 10216, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE);
        } else {
            // Skips rendering when the presenter has no view attached. Unlike DetailModelCallback,
            // it passes the article along with the detail.
            if (presenter.hasMvpView())
                presenter.getMvpView().showArticleItem(article, article1);
        }
    }

}

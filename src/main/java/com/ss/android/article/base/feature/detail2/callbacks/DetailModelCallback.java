/*
 * Receives the detail produced by the loader's loadDetail, started from
 * ArticleDetailPresenter2.loadArticle, and shows it on the presenter's view.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.model2.Article;

/**
 * 详情页渲染
 */
public class DetailModelCallback implements DetailDataLoader.ResultCallback<Article, ArticleDetail> {

    public static ChangeQuickRedirect changeQuickRedirect;
    final ArticleDetailPresenter2 presenter;

    /**
     * Package-private; the presenter creates a new instance for each loadArticle call.
     */
    DetailModelCallback(ArticleDetailPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(Article article, ArticleDetail detail) {
        /** View可用才渲染**/
        if (PatchProxy.isSupport(new Object[]{article, detail}, this, changeQuickRedirect, false, 10214, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, detail}, this, changeQuickRedirect, false, 10214, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE);
        } else {
            // Only the detail object reaches the view, and the article argument is not passed on.
            // Nothing happens without an attached view.
            if (presenter.hasMvpView())
                presenter.getMvpView().showItem(detail);
        }
    }

}

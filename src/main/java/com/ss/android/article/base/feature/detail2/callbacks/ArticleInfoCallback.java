/*
 * Receives the article info that the loader's loadArticleInfo produces for
 * ArticleDetailPresenter2.loadComments. It binds the article and info to the presenter's view.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.model2.Article;

/**
 * 文章信息
 */
public class ArticleInfoCallback implements DetailDataLoader.ResultCallback<Article, ArticleInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ArticleDetailPresenter2 presenter;

    /**
     * Package-private, so only code in this package, such as the presenter, creates it.
     */
    ArticleInfoCallback(ArticleDetailPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(Article article, ArticleInfo info) {
        /** View可用才渲染**/
        if (PatchProxy.isSupport(new Object[]{article, info}, this, changeQuickRedirect, false, 10215, new Class[]{Article.class, ArticleInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, info}, this, changeQuickRedirect, false, 10215, new Class[]{Article.class, ArticleInfo.class}, Void.TYPE);
        } else {
            // Nothing is rendered while no view is attached; a result that comes back after the
            // view is gone is dropped.
            if (presenter.hasMvpView())
                presenter.getMvpView().bindArticle(article, info);
        }
    }

}

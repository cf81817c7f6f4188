/*
 * Passes a finished article-info load to the presenter's view, which binds the article together
 * with its info; when the presenter has no view attached, the result is dropped.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.article.view.DetailViewContract;
import com.ss.android.article.base.feature.model2.Article;

public class ArticleInfoListener implements DetailDataLoader.ResultCallback<Article, ArticleInfo> {
    public static ChangeQuickRedirect changeRedirect;
    final DetailWebPresenter host;

    ArticleInfoListener(DetailWebPresenter presenter) {
        this.host = presenter;
    }

    @Override
    public void onResult(Article article, ArticleInfo articleInfo) {
        // When a patch is registered for this method, PatchProxy runs it instead and the binding
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{article, articleInfo}, this, changeRedirect, false, 10334, new Class[]{Article.class, ArticleInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, articleInfo}, this, changeRedirect, false, 10334, new Class[]{Article.class, ArticleInfo.class}, Void.TYPE);
        } else if (this.host.hasMvpView()) {
            this.host.getMvpView().bindArticle(article, articleInfo);
        }
    }
}

/*
 * Receives the result of loading an article's detail and picks a call on the presenter's view: a
 * missing or non-gallery detail clears the favorite state, while a gallery detail shows the
 * article. Nothing reaches the view while the presenter has none attached.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.ss.android.article.base.feature.detail2.v2.DetailPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail2.view.ArticleDetailActivityView;
import com.ss.android.article.base.feature.model2.Article;

public class ArticleLoadListener implements DetailDataLoader.ResultCallback<Article, ArticleDetail> {
    public static ChangeQuickRedirect changeRedirect;
    final DetailPresenter host;

    public ArticleLoadListener(DetailPresenter presenter) {
        this.host = presenter;
    }

    @Override
    public void onResult(Article article, ArticleDetail ai) {
        // A registered patch replaces the whole body, including both view calls.
        if (PatchProxy.isSupport(new Object[]{article, ai}, this, changeRedirect, false, 10302, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{article, ai}, this, changeRedirect, false, 10302, new Class[]{Article.class, ArticleDetail.class}, Void.TYPE);
        } else if (ai == null || !ai.hasGallery) {
            // A null detail, or one not flagged (hasGallery), builds the page; a flagged detail
            // shows the activity's deleted-article view.
            if (this.host.hasMvpView()) {
                // Only the favorite flag is reset on this branch; the article itself is not handed
                // to the view.
                this.host.getMvpView().setFavorite(false);
            }
        } else if (this.host.hasMvpView()) {
            this.host.getMvpView().showArticle(article);
        }
    }
}

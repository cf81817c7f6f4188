/*
 * Declares the screen side of the article detail page. It joins the web, loading and image
 * callbacks of DetailViewContract with ArticleDetailView, and adds calls that push a loaded
 * ArticleDetail, an Article with its detail, or a comment query's success flag into the view.
 */
package com.ss.android.article.base.feature.detail2.article.view;

import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.CommentQuery;
import com.ss.android.article.base.feature.detail2.view.ArticleDetailView;
import com.ss.android.article.base.feature.model2.Article;

public interface DetailView extends DetailViewContract, ArticleDetailView {

    void showItem(ArticleDetail item);

    void showArticleItem(Article article, ArticleDetail item);

    void showPresenterState(CommentQuery listQuery, boolean success);

    /**
     * Both parent interfaces declare this signature, and one declaration here covers both.
     */
    @Override
    void bindArticle(Article article, ArticleInfo info);

}

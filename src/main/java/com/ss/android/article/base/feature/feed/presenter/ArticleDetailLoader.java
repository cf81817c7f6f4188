package com.ss.android.article.base.feature.feed.presenter;

import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.image.model.ImageInfo;

/**
 * Loads an article's detail content on the calling thread: the copy in the article database when
 * it has content, else the server's article content request (the one CommentLoadManager sends),
 * which is then stored in the database.
 */
public class ArticleDetailLoader {

    /**
     * @param withArticle the answer also carries the article (detail.article), for callers whose
     *                    cached copy had none
     * @param cacheToken  the cache token stored with the detail; null for none
     * @return the detail, or null when neither the database nor the server has it
     */
    public static ArticleDetail loadDetail(ArticleDbHelper db, Article article, boolean withArticle, String cacheToken) {
        if (article == null) {
            return null;
        }
        ArticleDetail detail = db != null ? db.queryArticleDetail(article, withArticle) : null;
        if (detail == null || detail.sourceUrl == null || detail.sourceUrl.length() == 0
                || (withArticle && detail.article == null)) {
            detail = CommentLoadManager.requestDetail(article);
            if (detail == null) {
                return null;
            }
            if (db != null) {
                db.insertArticleDetail(article, detail, cacheToken, ImageInfo.toJsonArray(detail.galleryImages).toString(),
                        ImageInfo.toJsonArray(detail.largeImages).toString(), 0);
            }
        }
        if (withArticle && detail.article == null) {
            detail.article = article;
        }
        return detail;
    }
}

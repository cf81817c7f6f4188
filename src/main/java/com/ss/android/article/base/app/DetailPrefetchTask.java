/*
 * Background request that preloads an article's detail into the local database. It loads only when
 * the device is online and no usable cached detail exists. All failures are swallowed.
 */
package com.ss.android.article.base.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.feed.presenter.ArticleDetailLoader;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.model.FeedItem;

public class DetailPrefetchTask extends BaseApiRequest {
    public static ChangeQuickRedirect redirect;
    final AppData appData;
    final Article article;

    DetailPrefetchTask(AppData appData, Article article) {
        this.appData = appData;
        this.article = article;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 7768, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 7768, new Class[0], Void.TYPE);
            return;
        }
        try {
            // Does nothing while offline; the prefetch is not retried here.
            if (NetworkUtils.isNetworkAvailable(this.appData.getApplication())) {
                ArticleDbHelper dbHelper = ArticleDbHelper.getInstance(this.appData.getApplication());
                // true is passed to queryArticleDetail along with the article cast to FeedItem; a
                // missing row comes back as null.
                ArticleDetail detail = dbHelper.queryArticleDetail((FeedItem) this.article, true);
                // Loads when nothing is cached, or when the cached detail has no source URL and
                // its article is missing or is not a URL article.
                if (detail == null || (StringUtils.isEmpty(detail.sourceUrl) && (detail.article == null || !detail.article.isUrlArticle()))) {
                    // Example: a cached detail with an empty sourceUrl and a null article triggers
                    // loadDetail with true.
                    boolean noCachedArticle = detail == null || detail.article == null;
                    ArticleDetailLoader.loadDetail(dbHelper, this.article, noCachedArticle, null);
                }
            }
        } catch (Throwable e) {
        }
    }
}

/*
 * Receives article query results on the main thread through ArticleQueryHandler, with separate
 * calls for plain and refresh queries.
 */
package com.ss.android.article.common.article;

import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj;

public interface ArticleQueryCallback {
   void onQueryResult(ArticleQueryObj queryObj);

   void onRefreshQueryResult(boolean success, ArticleQueryObj queryObj);
}

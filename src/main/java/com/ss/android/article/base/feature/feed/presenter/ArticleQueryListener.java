/*
 * Receives article query results; one form also takes a flag that the caller sets for each result.
 */
package com.ss.android.article.base.feature.feed.presenter;

public interface ArticleQueryListener {
    void onQueryResult(boolean isLocal, ArticleQueryObj obj);

    void onQueryResult(ArticleQueryObj obj);
}

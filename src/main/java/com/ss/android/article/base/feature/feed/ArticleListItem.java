package com.ss.android.article.base.feature.feed;

/**
 * A page of the category pager that shows one category's list; the pager matches it to its tab by
 * the category name.
 */
public interface ArticleListItem {
    String getCategoryName();
}

package com.ss.android.article.base.feature.detail2.view;

import android.content.Intent;

import com.ss.android.article.base.feature.model2.Article;

/**
 * Several methods share Activity's signatures, so an Activity implementing this interface
 * satisfies them directly.
 */
public interface ArticleDetailActivityView extends ArticleDetailView {
    boolean isDataLoaded();

    void showEmptyView();

    void hideEmptyView();

    void showArticle(Article article);

    void startActivity(Intent intent);

    /** Builds the page for the loaded article (true: at once; false: when the detail came with content). */
    void setFavorite(boolean isVisible);

    void finish();

    String getPackageName();

    boolean isTaskRoot();

    void refreshPage();

    void setResult(int resultCode, Intent in);
}

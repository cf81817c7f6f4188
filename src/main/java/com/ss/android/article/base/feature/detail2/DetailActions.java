/*
 * Contract for a detail controller: it binds and returns the current article, steps to the next or
 * previous article, and sets the favourite, loading, visibility and error states.
 */
package com.ss.android.article.base.feature.detail2;

import com.ss.android.article.base.feature.model2.Article;

public interface DetailActions {
    void bindArticle(Article article, int i);

    Article getArticle();

    // the video to auto-play next (AutoPlayHelper.playNext), or null
    Article getNextArticle();

    void setControllerFromGid();

    void loadNextArticle();

    void loadLastArticle();

    void setFavorite(boolean favorite);

    void setLoading(boolean loading);

    void setVisibleState(boolean visible);

    void showError();
}

/*
 * Contract for a detail page as seen by its helpers: it exposes the article id, page type and
 * scroll offset. It also takes article actions and events that come with JSON data, and accepts a
 * fullscreen video handler.
 */
package com.ss.android.article.base.feature.detail2;

import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.comment.CommentCallback;

import org.json.JSONObject;

public interface DetailView extends DetailHelper.DetailProvider, CommentCallback {
    long getArticleId();

    int getPageType();

    int getScrollY();

    boolean handleAction(Article article, int i, JSONObject json);

    boolean handleEvent(Article article, JSONObject json);

    void setFullscreenVideo(IVideoFullscreen videoFullscreen);
}

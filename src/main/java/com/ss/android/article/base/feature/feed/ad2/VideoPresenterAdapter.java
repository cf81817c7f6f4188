/*
 * Supplies the video cell's feed view binder as the share action callback for a play-complete
 * share listener built for an article and its enter-from value.
 */
package com.ss.android.article.base.feature.feed.ad2;

import com.ss.android.article.base.feature.feed.presenter.PlayCompleteShareListener;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.share.ArticleShareHelper;

public class VideoPresenterAdapter extends PlayCompleteShareListener {
    final VideoFeedCell holder;

    VideoPresenterAdapter(VideoFeedCell holder, Article article, long enterFrom) {
        super(article, enterFrom);
        this.holder = holder;
    }

    @Override
    public ArticleShareHelper getActionCallback() {
        // Read on each call, so it returns whichever binder the cell holds at that moment.
        return holder.feedViewBinder;
    }
}

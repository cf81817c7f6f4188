package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.common.event.Callback;

/** An action on a feed item changed it (digg, favourite, ...): the list draws its rows again. */
public class FeedActionCallback implements Callback {
    final ArticleListFragment host;

    FeedActionCallback(ArticleListFragment host) {
        this.host = host;
    }

    @Override
    public Object onCallback(Object... params) {
        if (host.adapter != null) {
            host.adapter.notifyDataSetChanged();
        }
        return null;
    }
}

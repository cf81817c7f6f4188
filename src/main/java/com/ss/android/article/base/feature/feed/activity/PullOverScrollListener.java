package com.ss.android.article.base.feature.feed.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** The header's over-scroll after a fling has ended: the header ad's visibility is updated. */
public class PullOverScrollListener implements PullToRefreshBase.e {
    final ArticleRecentFragment fragment;

    PullOverScrollListener(ArticleRecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.updateAdStatus();
    }
}

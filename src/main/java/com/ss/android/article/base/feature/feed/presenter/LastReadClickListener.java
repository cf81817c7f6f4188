package com.ss.android.article.base.feature.feed.presenter;

import android.view.View;

import com.ss.android.article.base.feature.feed.activity.ArticleRecentFragment;
import com.ss.android.article.base.feature.feed.activity.BackToTopClickListener;

/** A tap on the "last read here" row: the feed goes back to its top and takes its last-read refresh (trigger 6). */
public class LastReadClickListener implements View.OnClickListener {
    final FeedListPresenter presenter;

    LastReadClickListener(FeedListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (presenter.feedListener instanceof ArticleRecentFragment) {
            new BackToTopClickListener((ArticleRecentFragment) presenter.feedListener).onClick(v);
        }
    }
}

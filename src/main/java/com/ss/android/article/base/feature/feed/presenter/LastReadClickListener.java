package com.ss.android.article.base.feature.feed.presenter;

import android.view.View;

import com.ss.android.article.base.feature.main.CategoryFragment;

/** A tap on the "last read here" row: the list's page refreshes (its last-read refresh, 6). */
public class LastReadClickListener implements View.OnClickListener {
    final FeedListPresenter presenter;

    LastReadClickListener(FeedListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (presenter.feedListener instanceof CategoryFragment) {
            ((CategoryFragment) presenter.feedListener).setTabIndex(6);
        }
    }
}

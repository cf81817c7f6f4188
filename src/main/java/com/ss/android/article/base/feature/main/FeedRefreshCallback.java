package com.ss.android.article.base.feature.main;

import com.ss.android.article.base.feature.feed.FeedActivity;

/** Runs the category fragment's contact sync once the main screen's startup is done. */
public class FeedRefreshCallback implements FeedActivity.PendingTask {
    final MainCategoryFragment owner;

    FeedRefreshCallback(MainCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.syncContacts();
    }
}

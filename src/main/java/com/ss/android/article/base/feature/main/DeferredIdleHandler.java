package com.ss.android.article.base.feature.main;

import android.os.MessageQueue;

/**
 * The main feed's first idle moment after it drew: a category list that arrived before then is
 * applied now.
 */
public class DeferredIdleHandler implements MessageQueue.IdleHandler {
    final MainCategoryFragment owner;

    DeferredIdleHandler(MainCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean queueIdle() {
        if (owner.isViewValid() && owner.categoryListPending) {
            owner.refreshCategories();
        }
        return false;
    }
}

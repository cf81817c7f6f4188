package com.ss.android.article.base.feature.subscribe.activity;

import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;

/**
 * Stores the subscribe state of the button's entry in the article database (run off the main
 * thread after a subscribe result).
 */
public class UpdateRunnable implements Runnable {
    final SubscribeButton button;

    UpdateRunnable(SubscribeButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        if (button.entryItem != null) {
            ArticleDbHelper.getInstance(button.getContext())
                    .updateSubscribe(button.entryItem, button.entryItem.isSubscribed());
        }
    }
}

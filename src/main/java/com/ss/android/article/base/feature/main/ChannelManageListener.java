package com.ss.android.article.base.feature.main;

import android.view.View;

/**
 * Opens channel management from the category bar's icon; a click within the interval of the last
 * accepted one is dropped.
 */
public class ChannelManageListener implements View.OnClickListener {
    final MainCategoryFragment owner;
    final long interval;
    private long lastClickTime;

    ChannelManageListener(MainCategoryFragment owner, long interval) {
        this.owner = owner;
        this.interval = interval;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < interval && now >= lastClickTime) {
            return;
        }
        lastClickTime = now;
        owner.openCategoryExpand();
    }
}

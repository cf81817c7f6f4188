package com.bytedance.article.common.impression;

import android.database.DataSetObserver;

/**
 * Watches a list adapter bound to an ImpressionManager: when its data changes the rows may show
 * other items, so the running impressions are recorded and stopped; items shown again are
 * activated anew when their rows bind.
 */
class AdapterDataSetObserver extends DataSetObserver {
    private final ImpressionManager<?> manager;

    AdapterDataSetObserver(ImpressionManager<?> manager) {
        this.manager = manager;
    }

    @Override
    public void onChanged() {
        this.manager.deactivateAll();
    }

    @Override
    public void onInvalidated() {
        this.manager.deactivateAll();
    }
}

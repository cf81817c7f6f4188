package com.bytedance.article.common.impression;

import android.support.v7.widget.RecyclerView;

/**
 * The RecyclerView form of AdapterDataSetObserver: a data change records and stops the running
 * impressions.
 */
class RecyclerAdapterDataObserver extends RecyclerView.AdapterDataObserver {
    private final ImpressionManager<?> manager;

    RecyclerAdapterDataObserver(ImpressionManager<?> manager) {
        this.manager = manager;
    }

    @Override
    public void onChanged() {
        this.manager.deactivateAll();
    }
}

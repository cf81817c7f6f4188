package com.ss.android.ugc.detail.detail.loader;

import com.ss.android.ugc.detail.detail.model.ActionStats;
import com.ss.android.ugc.detail.detail.model.FeedItem;

/**
 * Told by the detail presenter how loading one short video's data and counters ended.
 */
public interface DetailDataListener {
    void onDataLoaded(FeedItem data);

    void onLoadError(Exception e);

    void onStatsLoaded(ActionStats statistics);

    void onException(Exception ex);
}

package com.ss.android.ugc.detail.detail.listener;

import java.util.List;

/**
 * Told by DetailListLoader how a load of more short videos for the detail pager ended: the media
 * ids it added (null when none), and whether more follow.
 */
public interface DetailParams {
    void onLoadSucceeded(List<Long> mediaIds, boolean fromNetwork, boolean hasMore, boolean isRefresh, boolean isPreload);

    void onLoadFailed(Exception e, boolean hasMore, boolean isRefresh, boolean isPreload);
}

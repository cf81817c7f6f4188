package com.ss.android.storage;

import com.ss.android.action.impression.ActionInfo;
import com.ss.android.model.ItemAction;
import com.ss.android.model.ItemRecord;
import com.ss.android.model.PendingRequest;

import java.util.List;

/**
 * The app database as the impression and item caches see it (the app's db helper is one): the
 * impressions waiting to be sent, the cached items and categories, the pending item requests.
 * A store that keeps no items answers null and keeps nothing.
 */
public interface ImpressionStore {
    /** Stores impressions to be sent later. */
    void insertImpressions(List<ActionInfo> infos);

    /** Writes back impressions that were packed (sent marks them sent, merge adds to stored ones). */
    void updateImpressions(List<ActionInfo> infos, boolean sent, boolean merge);

    /** Adds to out every stored impression recorded up to time. */
    void loadImpressions(long time, List<ActionInfo> out);

    default List<ItemRecord> getItems(long minBehotTime, int count) {
        return null;
    }

    default List<ItemAction> getActions(long minBehotTime, int count) {
        return null;
    }

    default PendingRequest getItem(long groupId) {
        return null;
    }

    default void saveItem(PendingRequest item) {
    }

    default void removeItem(PendingRequest item) {
    }

    default void saveItems(List<ItemRecord> items) {
    }

    default void saveActions(List<ItemAction> actions) {
    }
}

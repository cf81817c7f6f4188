package com.ss.android.article.base.utils;

import android.content.Context;

import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.common.model.ShortVideoSyncData;

/**
 * Copies a short video's change (BaseAppData.shortVideoSyncData) into the list cell that shows it.
 * The event names the item, its list and the kind of change, not new values: the cell takes the
 * entity it is handed, and the list shows it when it binds the cell again.
 */
public final class ShortVideoSyncUtils {

    private ShortVideoSyncUtils() {
    }

    /**
     * @param inCurrentList true when the cell belongs to the list on screen (the caller then marks
     *                      the list for a redraw), false for the favourites list
     */
    public static void syncCellData(Context context, CellRef cellRef, UGCVideoEntity entity,
                                    ShortVideoSyncData data, boolean inCurrentList) {
        if (cellRef == null || entity == null || data == null || data.getItemId() <= 0) {
            return;
        }
        if (entity.id != data.getItemId() && cellRef.itemId != data.getItemId()) {
            return;
        }
        cellRef.ugcEntity = entity;
    }
}

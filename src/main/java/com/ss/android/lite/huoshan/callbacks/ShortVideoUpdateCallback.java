/*
 * Event callback that applies a ShortVideoSyncData update to the matching feed cell, choosing a
 * branch by the event's category. If fragment.isFavCategory accepts the category and following
 * flag, the cell is synced with the last argument false. Otherwise, if isCurrentCategory accepts
 * the category, category id and following flag, sync type 6 is ignored and other types sync with
 * true and set fragment.pendingHiddenFlag. Events that match neither category are dropped.
 */
package com.ss.android.lite.huoshan.callbacks;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.utils.ShortVideoSyncUtils;
import com.ss.android.article.common.model.ShortVideoSyncData;
import com.ss.android.common.event.Callback;

/**
 * 短视频更新
 */
public class ShortVideoUpdateCallback implements Callback {

    public static ChangeQuickRedirect changeQuickRedirect;
    final HuoshanTabFragment fragment;

    ShortVideoUpdateCallback(HuoshanTabFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public Object onCallback(Object... params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 21419, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 21419, new Class[]{Object[].class}, Object.class);
        }
        if (Logger.debug()) {
            Logger.e("ArticleHuoshanFragment", "mShortVideoSyncData");
        }
        if (ShortVideoSyncData.class.isInstance(params[0])) {
            ShortVideoSyncData event = (ShortVideoSyncData) params[0];
            String category = event.getCategory();
            String categorySid = event.getCategoryId();
            boolean isFollowing = event.isFollowing();

            // The favourite check comes first, so an event accepted by both checks takes only this
            // branch.
            if (fragment.isFavCategory(category, isFollowing)) {
                // A positive item id and a present adapter are required before the lookup.
                if (event.getItemId() > 0 && fragment.adapter != null) {
                    Object item = fragment.adapter.findItemByGroupId(event.getItemId());
                    if (CellRef.class.isInstance(item)) {
                        CellRef cellRef = (CellRef) item;
                        ShortVideoSyncUtils.syncCellData(fragment.getContext(), cellRef, cellRef.ugcEntity, event, false);
                    }
                }
            } else if (fragment.isCurrentCategory(category, categorySid, isFollowing)) {
                // Sync type 6 returns before any lookup, so in the current-category branch it
                // never touches a cell or the hidden flag; the favourites branch has no such
                // filter.
                if (event.getSyncType() == 6L) {
                    return null;
                }
                if (event.getItemId() > 0 && fragment.adapter != null) {
                    Object item = fragment.adapter.findItemByGroupId(event.getItemId());
                    if (CellRef.class.isInstance(item)) {
                        CellRef cellRef = (CellRef) item;
                        ShortVideoSyncUtils.syncCellData(fragment.getContext(), cellRef, cellRef.ugcEntity, event, true);
                        // Set only after a cell was found and synced; a missing item leaves the
                        // flag as it was.
                        fragment.pendingHiddenFlag = true;
                    }
                }
            }

        }

        return null;
    }
}

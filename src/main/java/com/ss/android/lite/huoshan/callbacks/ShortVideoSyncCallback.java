/*
 * Event callback that takes a ShortVideoSyncData as its first argument and finds the cell with the
 * event's item id in the fragment's adapter. It passes the cell, its UGC entity and the event to
 * ShortVideoSyncUtils.syncCellData with the final flag true. Nothing happens for a non-positive
 * id, a missing adapter, a missing cell or any other argument type.
 */
package com.ss.android.lite.huoshan.callbacks;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.utils.ShortVideoSyncUtils;
import com.ss.android.article.common.model.ShortVideoSyncData;
import com.ss.android.common.event.Callback;

/**
 * 短视频同步
 */
public class ShortVideoSyncCallback implements Callback {

    public static ChangeQuickRedirect changeQuickRedirect;
    final HuoshanTabFragment fragment;

    ShortVideoSyncCallback(HuoshanTabFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public Object onCallback(Object... params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 21418, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 21418, new Class[]{Object[].class}, Object.class);
        }
        if (Logger.debug()) {
            Logger.e("ArticleHuoshanFragment", "mShortVideoSyncData");
        }
        if (ShortVideoSyncData.class.isInstance(params[0])) {
            ShortVideoSyncData event = (ShortVideoSyncData) params[0];
            long itemId = event.getItemId();
            // Ids of 0 or below are skipped, and so is the case where the adapter has not been set
            // yet.
            if (itemId > 0 && fragment.adapter != null) {
                Object item = fragment.adapter.findItemByGroupId(itemId);
                if (CellRef.class.isInstance(item)) {
                    CellRef cellRef = (CellRef) item;
                    // The entity may be null and is passed on as it is.
                    UGCVideoEntity entity = cellRef.ugcEntity;
                    // The final argument is true here, whereas ShortVideoUpdateCallback passes
                    // false for favourite categories.
                    ShortVideoSyncUtils.syncCellData(fragment.getContext(), cellRef, entity, event, true);
                }
            }
        }

        return null;
    }
}

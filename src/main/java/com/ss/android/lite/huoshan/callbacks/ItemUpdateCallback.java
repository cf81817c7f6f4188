/*
 * Event callback for an ItemActionEvent on a feed item. It looks the item up in the fragment's
 * adapter by group id, marks the cell, sets fragment.pendingVisibleFlag, and forwards the action
 * type to sendDislikeFeedback. Every non-negative item id also increments fragment.detailCount,
 * even when no matching cell is found.
 */
package com.ss.android.lite.huoshan.callbacks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.common.model.ItemActionEvent;
import com.ss.android.common.event.Callback;

/**
 * 删除item
 */
public class ItemUpdateCallback implements Callback {

    public static ChangeQuickRedirect changeQuickRedirect;
    final HuoshanTabFragment fragment;

    ItemUpdateCallback(HuoshanTabFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public Object onCallback(Object... params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 21417, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 21417, new Class[]{Object[].class}, Object.class);
        }
        if (ItemActionEvent.class.isInstance(params[0])) {
            ItemActionEvent event = (ItemActionEvent) params[0];
            int feedbackType = event.getActionType();
            long itemId = event.getItemId();
            // Negative ids are dropped before any state changes, while an id of zero still
            // proceeds.
            if (itemId < 0) {
                return null;
            }
            // The count is taken before the lookup, so ids missing from the adapter still
            // increment detailCount.
            fragment.detailCount ++;
            Object item = fragment.adapter.findItemByGroupId(itemId);
            if (CellRef.class.isInstance(item)) {
                CellRef cellRef = (CellRef) item;
                fragment.selectedCell = cellRef;

                // Cell type 0 with an article only sets the flag. Types other than 0 and 49 change
                // nothing but still reach sendDislikeFeedback.
                if (cellRef.cellType == 0 && cellRef.article != null) {
                    fragment.pendingVisibleFlag = true;
                } else if (cellRef.cellType == 49) {
                    // Action type 1 marks the UGC entity deleted, and any other type marks the
                    // cell dismissed; in both cases the cell is removed from fragment.feedItems.
                    if (feedbackType == 1) {
                        if (cellRef.ugcEntity != null) {
                            cellRef.ugcEntity.mDeleted = true;
                        }
                    } else {
                        cellRef.isDismissed = true;
                    }

                    fragment.pendingVisibleFlag = true;
                    fragment.feedItems.remove(cellRef);
                }

                fragment.sendDislikeFeedback(feedbackType);
            }
        }

        return null;
    }
}

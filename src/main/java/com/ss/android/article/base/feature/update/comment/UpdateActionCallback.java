/*
 * Confirm-dialog callback for deleting a whole update. On confirm it marks the item deleted in
 * memory and tells the manager and each registered listener. It then starts a DeleteUpdateThread
 * for the item.
 */
package com.ss.android.article.base.feature.update.comment;

import com.bytedance.article.common.helper.ConfirmDialogHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.update.feed.FeedCell;

public class UpdateActionCallback implements ConfirmDialogHelper.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;

    final UpdateItemManager owner;
    final FeedCell item;

    UpdateActionCallback(UpdateItemManager owner, FeedCell item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14312, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14312, new Class[0], Void.TYPE);
            return;
        }
        this.owner.reportDeleteEvent("update");
        // The event is reported even when item is null. Every step after this needs the item.
        if (this.item != null) {
            // deleted is set before any notification, so listeners that read the item already see
            // it as deleted.
            this.item.deleted = true;
            this.owner.notifyItemDeleted(this.item.itemId);
            // Null entries in listeners are skipped.
            for (UpdateItemManager.UpdateListener listener : this.owner.listeners) {
                if (listener != null) {
                    listener.onItemUpdated(this.item.itemId);
                }
            }
            // 0 stands where ReplyActionCallback passes a comment id, and 5 where it passes 6.
            new DeleteUpdateThread(this.owner.context, this.owner.handler, this.item.itemId, 0, 5, true).start();
        }
    }

    @Override
    public void onShow() {
    }
}

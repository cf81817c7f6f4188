/*
 * Identifies the shared item by group id, item id, aggregation type, share type and ad id. The
 * shorter constructors default share type to 1 and ad id to 0. getItemKey builds a string key that
 * prefers the item id and falls back to the group id.
 */
package com.ss.android.article.share.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.model.ItemKey;

import java.io.Serializable;

public class ShareItemIdInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int mAggrType;
    public long mGroupId;
    public long mItemId;
    public int mShareType;
    public long adId;

    public ShareItemIdInfo(long groupId, long itemId, int aggrType, int shareType, long adId) {
        this.mGroupId = groupId;
        this.mItemId = itemId;
        this.mAggrType = aggrType;
        this.mShareType = shareType;
        this.adId = adId;
    }

    /**
     * Copies the three ids from the ItemKey; a null ItemKey throws here.
     */
    public ShareItemIdInfo(ItemKey itemKey) {
        this.mGroupId = itemKey.mGroupId;
        this.mItemId = itemKey.mItemId;
        this.mAggrType = itemKey.mAggrType;
        this.mShareType = 1;
        this.adId = 0;
    }

    public ShareItemIdInfo(long groupId, long itemId, int aggrType) {
        this(groupId, itemId, aggrType, 1, 0);
    }

    /**
     * Group-only form: item id and aggregation type are 0, so getItemKey always falls back to the
     * group id.
     */
    public ShareItemIdInfo(long groupId) {
        this(groupId, 0, 0, 1, 0);
    }

    public boolean skipDedup() {
        return false;
    }

    /**
     * An item id above 0 gives "i_" plus that id, so item 42 gives "i_42". Otherwise, including
     * zero or negative item ids, the key is "g_" plus the group id, so group 7 gives "g_7".
     */
    public String getItemKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17245, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17245, new Class[0], String.class);
        }
        if (this.mItemId > 0) {
            return "i_" + this.mItemId;
        }
        return "g_" + this.mGroupId;
    }
}

/*
 * Identifies an item by group id, item id and aggregate type, and supplies a string key for
 * deduplication through DedupKey; skipDedup always returns false.
 */
package com.ss.android.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.browser.DedupKey;

public class ItemKey implements DedupKey {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final long mGroupId;
    public final long mItemId;
    public final int mAggrType;

    public ItemKey(long groupId) {
        mGroupId = groupId;
        // Group-only key: an item id of 0 makes getItemKey fall back to the group id.
        mItemId = 0;
        mAggrType = 0;
    }

    public ItemKey(long groupId, long itemId, int aggrType) {
        mGroupId = groupId;
        mItemId = itemId;
        mAggrType = aggrType;
    }

    @Override
    public boolean skipDedup() {
        return false;
    }

    @Override
    public String getItemKey() {
        // Prefers the item id when it is positive: ItemKey(42, 7, 0) gives "i_7" and ItemKey(42)
        // gives "g_42". The prefixes keep item and group ids with the same number apart, and
        // mAggrType is not part of the key.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22870, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22870, new Class[0], String.class) : mItemId > 0 ? "i_" + mItemId : "g_" + mGroupId;
    }
}

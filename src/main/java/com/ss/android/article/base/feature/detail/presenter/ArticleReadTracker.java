/*
 * Owns two ReadStateSlot instances created with the tracker, plus two-element name and flag
 * arrays, under a fixed key; removeItem deletes a comment item of a given type and id from both
 * slots.
 */
package com.ss.android.article.base.feature.detail.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ArticleReadTracker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final long key;
    public String[] names;
    public ReadStateSlot[] slots;
    public final boolean[] flags = {false, false};
    public int count;

    public ArticleReadTracker(long key) {
        this.key = key;
        this.names = new String[2];
        this.slots = new ReadStateSlot[2];
        this.slots[0] = new ReadStateSlot();
        this.slots[1] = new ReadStateSlot();
    }

    public boolean removeItem(int type, long id) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type), Long.valueOf(id)}, this, changeQuickRedirect, false, 9063, new Class[]{Integer.TYPE, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type), Long.valueOf(id)}, this, changeQuickRedirect, false, 9063, new Class[]{Integer.TYPE, Long.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (type < 0L || id <= 0L) {
            // A negative type or a non-positive id returns false without touching either slot.
            return false;
        }
        // Both removals run before the results are combined, so an entry held in both slots leaves
        // both; with an inline || the second call would be skipped once the first succeeds.
        boolean flag1 = this.slots[0].removeEntry(type, id);
        boolean flag2 = this.slots[1].removeEntry(type, id);
        if (flag1 || flag2) {
            return true;
        }
        return false;
    }
}

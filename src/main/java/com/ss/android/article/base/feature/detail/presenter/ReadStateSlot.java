/*
 * Holds a list of comment items and the per-article flags that go with it (enabled, comment and
 * face bans, sort order, topic-detail jump), plus a counter, a loaded mark and a timestamp.
 * mergeFrom appends another slot's items without duplicates, optionally keeping only one cell
 * type, and then overwrites the flags with the other slot's values. removeEntry drops the first
 * item that matches a cell type and id. A new slot is enabled with an empty list, so isDone
 * becomes true only after enabled is cleared and every item is gone.
 */
package com.ss.android.article.base.feature.detail.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.CommentItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReadStateSlot {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final List<CommentItem> items;
    public boolean goTopicDetail;
    public boolean enabled;
    public int sortOrder;
    public boolean banComment;
    public int index;
    public boolean banFace;
    /**
     * Set by the first mergeFrom that gets a non-null source and never cleared in this class; read
     * through isMerged.
     */
    private boolean merged;
    public long timestamp;
    /**
     * Starts at 0 and nextIndex increments before returning, so the first call gives 1 and
     * currentIndex then also gives 1.
     */
    private int counter;
    public int position;
    private boolean loaded;
    public boolean detailNoComment;
    // sticky: set once the page has been shown (drives the detail tool bar)
    public boolean toolbarVisible;
    /**
     * Backs getTimestamp and setTimestamp and is copied by mergeFrom; the public timestamp field
     * is a separate value that these accessors never touch.
     */
    private long lastTime;

    /**
     * Passes -1 as the filter, so every item of other that is not already present is appended.
     */
    public void mergeFrom(ReadStateSlot other) {
        if (PatchProxy.isSupport(new Object[]{other}, this, changeQuickRedirect, false, 9064, new Class[]{ReadStateSlot.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{other}, this, changeQuickRedirect, false, 9064, new Class[]{ReadStateSlot.class}, Void.TYPE);
            return;
        }
        mergeFrom(other, -1);
    }

    public ReadStateSlot() {
        this.items = new ArrayList<>();
        this.enabled = true;
        this.index = -1;
        this.counter = 0;
        this.position = 0;
        this.loaded = false;
        this.lastTime = 0L;
    }

    /**
     * Copies the state of another slot; with a filter type other than -1 only items of that type are added.
     */
    public void mergeFrom(ReadStateSlot other, int filterType) {
        if (PatchProxy.isSupport(new Object[]{other, Integer.valueOf(filterType)}, this, changeQuickRedirect, false, 9065, new Class[]{ReadStateSlot.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{other, Integer.valueOf(filterType)}, this, changeQuickRedirect, false, 9065, new Class[]{ReadStateSlot.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (other == null) {
            return;
        }
        if (!this.merged) {
            this.merged = true;
        }
        if ((other.items != null) && (other.items.size() > 0)) {
            Iterator<CommentItem> iterator = other.items.iterator();
            while (iterator.hasNext()) {
                CommentItem comment = iterator.next();
                if (filterType == -1) {
                    // Duplicates are found with List.contains, which compares with
                    // CommentItem.equals and scans the whole list for each item.
                    if (this.items.contains(comment)) {
                        continue;
                    }
                    this.items.add(comment);
                } else if (!this.items.contains(comment)) {
                    // With a filter, an item is added only if it is absent and its cellType
                    // matches; for filterType 2, an item of cellType 1 is skipped.
                    if (comment.cellType != filterType) {
                        continue;
                    }
                    this.items.add(comment);
                }
            }
        }
        // The flags are copied even when other has no items, so every merge replaces them;
        // position, loaded, counter and the public timestamp field keep their own values.
        this.enabled = other.enabled;
        this.goTopicDetail = other.goTopicDetail;
        this.sortOrder = other.sortOrder;
        this.banComment = other.banComment;
        this.index = other.index;
        this.banFace = other.banFace;
        this.lastTime = other.lastTime;
        this.detailNoComment = other.detailNoComment;
    }

    public boolean isDone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9067, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9067, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return (!this.enabled) && (this.items.size() == 0);
    }

    public boolean isMerged() {
        return this.merged;
    }

    public int nextIndex() {
        this.counter += 1;
        return this.counter;
    }

    public int currentIndex() {
        return this.counter;
    }

    /**
     * Only the first matching item is removed, and a later duplicate stays. Removing through the
     * iterator keeps the loop valid while the list changes.
     */
    public boolean removeEntry(int type, long id) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type), Long.valueOf(id)}, this, changeQuickRedirect, false, 9068, new Class[]{Integer.TYPE, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type), Long.valueOf(id)}, this, changeQuickRedirect, false, 9068, new Class[]{Integer.TYPE, Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if ((this.items == null) || (this.items.size() == 0)) {
            return false;
        }
        Iterator<CommentItem> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            CommentItem item = iterator.next();
            if ((item.cellType == type) && (id == item.itemId)) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public long getTimestamp() {
        return this.lastTime;
    }

    public void setTimestamp(long time) {
        this.lastTime = time;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}

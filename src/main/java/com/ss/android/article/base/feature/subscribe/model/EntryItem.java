package com.ss.android.article.base.feature.subscribe.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A subscribable entry (a media account). There is one instance per id in the process, so every
 * screen that shows the entry sees the same subscribe state.
 */
public class EntryItem {
    private static final Map<Long, EntryItem> sItems = new HashMap<>();

    public final long mId;
    public String mName;
    public String mDescription;
    public String mIconUrl;
    public String mShareUrl;
    public String mWapUrl;
    public int mType;
    public int mSubscribeCount;
    public boolean mShowNewTip;
    public long mGroupId;
    public long mUserId;
    public boolean mIsLoading;
    private boolean mSubscribed;

    private EntryItem(long id) {
        mId = id;
    }

    /** The process-wide instance for the id, created on first use. */
    public static EntryItem obtain(long id) {
        synchronized (sItems) {
            EntryItem item = sItems.get(id);
            if (item == null) {
                item = new EntryItem(id);
                sItems.put(id, item);
            }
            return item;
        }
    }

    /** Drops the subscribe flag of every entry (the account changed). */
    public static void clearAllSubscribeFlag() {
        synchronized (sItems) {
            for (EntryItem item : sItems.values()) {
                item.mSubscribed = false;
            }
        }
    }

    public boolean isSubscribed() {
        return mSubscribed;
    }

    public void setSubscribed(boolean subscribed) {
        mSubscribed = subscribed;
    }

    public long getUserId() {
        return mUserId;
    }

    /** True while only the id is known (obtained by id, no name loaded yet). */
    public boolean isIdOnly() {
        return mName == null || mName.isEmpty();
    }
}

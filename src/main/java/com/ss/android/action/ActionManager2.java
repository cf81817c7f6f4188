package com.ss.android.action;

import com.ss.android.model.FeedItem;
import com.ss.android.model.ItemAction;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's actions on items (digg, bury, favourite, like and their undo): each one changes the
 * item's own state and counts at once and waits in the pending list until the server took it.
 */
public class ActionManager2 {
    private static ActionManager2 sInstance;
    private final List<ItemAction> pending = new ArrayList<>();

    private ActionManager2() {
    }

    private ActionListener listener;

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public ActionListener getListener() {
        return listener;
    }

    public static synchronized ActionManager2 getInstance() {
        if (sInstance == null) {
            sInstance = new ActionManager2();
        }
        return sInstance;
    }

    /** Queues the action; an earlier one of the same type on the same item is replaced. */
    public synchronized void addItemAction(ItemAction action, FeedItem item) {
        if (action == null) {
            return;
        }
        removeItemAction(action);
        pending.add(action);
    }

    public void addAction(ItemAction action) {
        addItemAction(action, null);
    }

    /** Sent and accepted: no longer pending. */
    public synchronized void removeItemAction(ItemAction action) {
        for (int i = pending.size() - 1; i >= 0; i--) {
            ItemAction a = pending.get(i);
            if (a.actionType == action.actionType && a.itemId == action.itemId
                    && a.itemKey != null && action.itemKey != null && a.itemKey.mGroupId == action.itemKey.mGroupId) {
                pending.remove(i);
            }
        }
    }

    /** Applies the action to the item and queues it for the server. */
    public void addItemAction(int actionType, long time, FeedItem item) {
        if (item == null) {
            return;
        }
        apply(actionType, time, item, true);
        addItemAction(new ItemAction("item", item, actionType, item.mItemId, null), item);
    }

    public void addAction(int actionType, long time, FeedItem item) {
        addItemAction(actionType, time, item);
    }

    /** Applies an action that was already sent; counts change only when updateCount is set. */
    public void updateItemAction(int actionType, long time, FeedItem item, boolean updateCount) {
        apply(actionType, time, item, updateCount);
    }

    public void onActionSent(int actionType, long cellId, FeedItem item, boolean updateCount) {
        apply(actionType, System.currentTimeMillis(), item, updateCount);
    }

    public void updateItem(int actionType, long cellId, FeedItem item, boolean updateCount) {
        apply(actionType, System.currentTimeMillis(), item, updateCount);
    }

    private static void apply(int actionType, long time, FeedItem item, boolean updateCount) {
        if (item == null) {
            return;
        }
        int step = updateCount ? 1 : 0;
        switch (actionType) {
            case FeedItem.ACTION_ID_DIGG:
                if (!item.mUserDigg) {
                    item.mUserDigg = true;
                    item.mDiggCount += step;
                }
                break;
            case FeedItem.ACTION_ID_UNDIGG:
                if (item.mUserDigg) {
                    item.mUserDigg = false;
                    item.mDiggCount = Math.max(0, item.mDiggCount - step);
                }
                break;
            case FeedItem.ACTION_ID_BURY:
                if (!item.mUserBury) {
                    item.mUserBury = true;
                    item.mBuryCount += step;
                }
                break;
            case FeedItem.ACTION_ID_UNBURY:
                if (item.mUserBury) {
                    item.mUserBury = false;
                    item.mBuryCount = Math.max(0, item.mBuryCount - step);
                }
                break;
            case FeedItem.ACTION_ID_REPIN:
                if (!item.mUserRepin) {
                    item.mUserRepin = true;
                    item.mUserRepinTime = time;
                    item.mRepinCount += step;
                }
                break;
            case FeedItem.ACTION_ID_UNREPIN:
                if (item.mUserRepin) {
                    item.mUserRepin = false;
                    item.mRepinCount = Math.max(0, item.mRepinCount - step);
                }
                break;
            case FeedItem.ACTION_ID_LIKE:
                if (!item.mUserLike) {
                    item.mUserLike = true;
                    item.mLikeCount += step;
                }
                break;
            case FeedItem.ACTION_ID_UNLIKE:
                if (item.mUserLike) {
                    item.mUserLike = false;
                    item.mLikeCount = Math.max(0, item.mLikeCount - step);
                }
                break;
            case FeedItem.ACTION_ID_DISLIKE:
                item.mUserDislike = true;
                break;
            case FeedItem.ACTION_ID_UNDISLIKE:
                item.mUserDislike = false;
                break;
            default:
                break;
        }
    }

    /** The hints of the comment boxes; none is set, so the boxes keep their own. */
    public String getHint() {
        return "";
    }

    public String getCommentHint() {
        return "";
    }

    public String getReplyHint() {
        return "";
    }

    /** Impressions are recorded for every list. */
    public boolean isImpressionEnabled(int listType, String keyName) {
        return true;
    }
}

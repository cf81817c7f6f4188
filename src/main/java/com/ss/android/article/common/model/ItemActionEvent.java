package com.ss.android.article.common.model;

/** A user action (dislike, delete, ...) on one item, which the lists holding the item apply. */
public class ItemActionEvent {
    private final int actionType;
    private final long itemId;

    public ItemActionEvent(int actionType, long itemId) {
        this.actionType = actionType;
        this.itemId = itemId;
    }

    public int getActionType() {
        return actionType;
    }

    public long getItemId() {
        return itemId;
    }
}

package com.ss.android.article.common.model;

/**
 * What the user did to one item on a detail page, replayed to the profile's web tabs: the item's
 * id, its digg state (1 digged), the user-action bits (bit 0: the digg changed), the number of
 * comments posted and the item's status. A new state has id 0, which the profile ignores.
 */
public class ProfileActionState {
    private long id;
    private int diggState;
    private int userActions;
    private int commentCount;
    private int status;

    public long getId() {
        return id;
    }

    public int getDiggState() {
        return diggState;
    }

    public int getUserActions() {
        return userActions;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getStatus() {
        return status;
    }
}

/*
 * A plain data holder for one comment, filled through its setters and read through its getters.
 * The id arrives as a string and is parsed here, while the reply target is itself an ItemComment
 * nested in replyComment.
 */
package com.ss.android.ugc.detail.comment.model;

import com.ss.android.account.model.SpipeUser;

/**
 * One comment on a short video, with the comment it replies to (carrying only that comment's
 * user).
 */
public class ItemComment {
    private long id;
    private long groupId;
    private long vid;
    private String text;
    private SpipeUser user;
    private int createTime;
    private int diggCount;
    private int userDigg;
    private int diggStatus;
    /**
     * This is set through setReplyToComment and read through getReplyComment.
     */
    private ItemComment replyComment;
    private String replyUser;

    public long getId() {
        return id;
    }

    /**
     * The server sends the id as a string; an absent or non-numeric one leaves the id unchanged.
     */
    public void setId(String id) {
        try {
            this.id = Long.parseLong(id);
        } catch (NumberFormatException ignored) {
        }
    }

    public long getGroupId() {
        return groupId;
    }

    public long getVid() {
        return vid;
    }

    /**
     * This returns the text given to setText.
     */
    public String getContent() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public SpipeUser getUser() {
        return user;
    }

    public void setUser(SpipeUser user) {
        this.user = user;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getDiggCount() {
        return diggCount;
    }

    public void setDiggCount(int diggCount) {
        this.diggCount = diggCount;
    }

    public void setUserDigg(int userDigg) {
        this.userDigg = userDigg;
    }

    public int getDiggStatus() {
        return diggStatus;
    }

    public void setDiggStatus(int diggStatus) {
        this.diggStatus = diggStatus;
    }

    public ItemComment getReplyComment() {
        return replyComment;
    }

    public void setReplyToComment(ItemComment replyComment) {
        this.replyComment = replyComment;
    }

    public void setReplyUser(String replyUser) {
        this.replyUser = replyUser;
    }
}

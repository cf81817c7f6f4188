/*
 * Mutable holder for one notice or reply entry shown in the update screens, mostly public fields
 * plus a few accessors. The five-argument constructor builds a type 1 entry aimed at targetId. It
 * copies the replying user's id and name and the parent comment's content, id and rich span, so no
 * reference to those objects is kept. title, label and hint are private, with label and hint
 * always set together.
 */
package com.ss.android.article.base.feature.update.feed;

import com.ss.android.action.comment.model.CommentRichSpanRelated;

public class UpdateNotice {

    private String title;
    private String label;
    private String hint;

    public int type;
    public String text;

    public int kind;
    public UpdateComment comment;
    public String content;
    public int count;
    public long itemId;
    public FeedCell detail;
    public String extra;

    public String subtitle;
    public boolean selected;

    public long sequence;

    public long targetId;
    public boolean hasChanged = false;
    public long updateTime;
    public int position;
    public long userId;
    public String userName;
    public String parentContent;
    public long parentId;
    public String parentRichSpan;
    public CommentRichSpanRelated relatedSpan;

    public String url;

    public boolean read;

    /** A post's forum id and image uris (sent as forum_id and image_uris), and the reply's description. */
    public String timestamp;
    public String summary;
    public String source;


    public UpdateNotice(int type) {
        this.type = type;
    }

    public UpdateNotice(final long targetId, FeedUser user, UpdateComment parentComment,
            final String text, final int position) {
        // The type is fixed at 1. A null user or parentComment leaves the matching fields at 0 or
        // null.
        this.type = 1;
        this.targetId = targetId;
        this.text = text;

        if (user != null) {
            this.userId = user.userId;
            this.userName = user.screenName;
        }
        if (parentComment != null) {
            this.parentContent = parentComment.content;
            this.parentId = parentComment.commentId;
            this.parentRichSpan = parentComment.richSpanContent;
        }

        this.position = position;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Sets parentId only when it is not already positive, so a parent copied in the constructor is
     * kept: 0 becomes 9, but 5 stays 5.
     */
    public void initParentId(long parentId) {
        if (this.parentId <= 0) {
            this.parentId = parentId;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    /**
     * There is no separate setter for either value, so label and hint are always replaced as a
     * pair.
     */
    public void setLabelAndHint(String label, String hint) {
        this.label = label;
        this.hint = hint;
    }

    public String getHint() {
        return hint;
    }
}

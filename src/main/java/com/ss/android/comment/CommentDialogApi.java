/*
 * Operations a comment input dialog offers its callers: binding a comment item, text, hint, ids
 * and counts, the reply target, panel mode and visibility, and a CommentCallback for results.
 * CommentDependImpl hands out a CommentWriteDialog through this type.
 */
package com.ss.android.comment;

import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.model.FeedItem;

public interface CommentDialogApi {
    void bindComment(CommentItem commentItem);

    boolean isShowing();

    void setClickedButton(boolean clickedBtn);

    void setCommentCallback(CommentCallback commentCallback);

    void setFocusable(boolean atStart);

    void setFromTopic(boolean fromTopic);

    void setGroupId(long groupId);

    void setHint(String hint);

    void setItemId(long groupId);

    void setLoading(boolean anonymous);

    void setPanelMode(boolean emojiBoard);

    void setPanelsHidden(boolean hidden);

    void setReplyCount(int i);

    void setState(int i);

    void setText(String text);

    void showReplyTarget(FeedItem feedItem, long replyId, String hint, long threadId);
}

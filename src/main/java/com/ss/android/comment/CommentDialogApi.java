package com.ss.android.comment;

import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.model.FeedItem;

/**
 * CommentWriteDialog implements this, and CommentDependImpl.createCommentDialog returns it;
 * callers configure the dialog through these methods.
 */
public interface CommentDialogApi {
    void bindComment(CommentItem commentItem);

    boolean isShowing();

    void setClickedButton(boolean z);

    void setCommentCallback(CommentCallback commentCallback);

    void setFocusable(boolean z);

    void setFromTopic(boolean fromTopic);

    void setGroupId(long j);

    void setHint(String str);

    void setItemId(long j);

    void setLoading(boolean z);

    void setPanelMode(boolean z);

    void setPanelsHidden(boolean z);

    void setReplyCount(int i);

    void setState(int i);

    void setText(String str);

    void showReplyTarget(FeedItem feedItem, long replyId, String hint, long threadId);
}

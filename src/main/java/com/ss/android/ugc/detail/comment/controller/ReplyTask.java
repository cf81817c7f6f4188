/*
 * Callable that ReplySender runs to post a reply. It returns the parsed ItemComment with the
 * replied-to user attached, or null when the response carried no data.
 */
package com.ss.android.ugc.detail.comment.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.comment.api.CommentApi;
import com.ss.android.ugc.detail.comment.model.ItemComment;

import java.util.concurrent.Callable;

/**
 * Task for replying/quoting a comment
 *
 */

public class ReplyTask implements Callable {
    public static ChangeQuickRedirect quickRedirect;
    final ReplySender sender;
    final String text;
    final long parentId;
    final String extra;

    ReplyTask(ReplySender sender, String text, long replyId, String replyUser) {
        this.sender = sender;
        this.text = text;
        this.parentId = replyId;
        this.extra = replyUser;
    }

    @Override
    public Object call() throws Exception {
        Object result;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 26070, new Class[0], Object.class)) {
            result = PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 26070, new Class[0], Object.class);
        } else {
            // sender.commentId is read when the task runs, not when it was created, so a
            // setCommentId in between changes where the reply goes; parentId becomes
            // reply_to_comment_id.
            ItemComment comment = CommentApi.postComment(String.valueOf(sender.commentId), text, String.valueOf(parentId));
            result = comment;
            if (comment != null) {
                // replyUser is only stored on the result, never sent in the request.
                comment.setReplyUser(extra);
            }
        }
        return result;
    }
}

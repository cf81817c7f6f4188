/*
 * Callable that CommentSender runs to publish a top-level comment. It sends the item id as a
 * string with the text and returns the parsed ItemComment, or null when the response carried no
 * data.
 */
package com.ss.android.ugc.detail.comment.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.comment.api.CommentApi;

import java.util.concurrent.Callable;

/**
 * Task for comment posting
 *
 */

public class PostCommentTask implements Callable {
    public static ChangeQuickRedirect quickRedirect;
    final CommentSender sender;
    final long itemId;
    final String text;

    PostCommentTask(CommentSender sender, long itemId, String text) {
        this.sender = sender;
        this.itemId = itemId;
        this.text = text;
    }

    @Override
    public Object call() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 26067, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 26067, new Class[0], Object.class);
        }
        // A null replyToId keeps reply_to_comment_id out of the request.
        return CommentApi.postComment(String.valueOf(itemId), text, null);
    }
}

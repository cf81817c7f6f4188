/*
 * Callable that CommentDeleter runs on TaskExecutor. It sends the delete request for the comment's
 * id and returns the same ItemComment, which handleMsg treats as success, while an exception from
 * the request propagates out of call.
 */
package com.ss.android.ugc.detail.comment.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.comment.api.CommentApi;
import com.ss.android.ugc.detail.comment.model.ItemComment;

import java.util.concurrent.Callable;

/**
 * Task for deleting a comment
 *
 */

public class DeleteTask implements Callable {
    public static ChangeQuickRedirect quickRedirect;
    final CommentDeleter loader;
    final ItemComment comment;

    DeleteTask(CommentDeleter loader, ItemComment comment) {
        this.loader = loader;
        this.comment = comment;
    }

    @Override
    public Object call() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 26084, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 26084, new Class[0], Object.class);
        }
        // The comment id is passed as a string; the id that deleteComment echoes back is not
        // needed because the comment itself is returned.
        CommentApi.deleteComment(String.valueOf(comment.getId()));
        return comment;
    }
}

/*
 * Callable that sends one digg request for a comment, converting its id and group id to strings
 * for CommentApi.diggComment and returning the comment id that call echoes back.
 */
package com.ss.android.ugc.detail.comment.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.comment.api.CommentApi;
import com.ss.android.ugc.detail.comment.model.ItemComment;

import java.util.concurrent.Callable;

/**
 * Task for comment digg.
 *
 */

public class DiggTask implements Callable {
    public static ChangeQuickRedirect quickRedirect;
    final ItemComment comment;
    final DiggController controller;
    /**
     * True when the digg is being removed; it becomes diggComment's isDigg flag, which then sends
     * cancel_digg.
     */
    final boolean undigg;

    DiggTask(DiggController controller, ItemComment comment, boolean undigg) {
        this.controller = controller;
        this.comment = comment;
        this.undigg = undigg;
    }

    @Override
    public Object call() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 26060, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 26060, new Class[0], Object.class);
        }
        // The group id fills both group_id and item_id in the request.
        return CommentApi.diggComment(String.valueOf(comment.getId()), String.valueOf(comment.getGroupId()), undigg);
    }
}

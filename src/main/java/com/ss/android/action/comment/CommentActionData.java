/*
 * Carries one comment action and its outcome. CommentActionThread fills the result fields and
 * sends this object through its Handler. The four counts stay -1 when the server omits them, and
 * commentRef does not keep the comment alive.
 */
package com.ss.android.action.comment;

import com.ss.android.action.comment.model.CommentItem;

import java.lang.ref.WeakReference;

public class CommentActionData {
    public final long commentId;
    public final String action;

    public boolean apiSuccess;
    public String actionExist;
    public int resultCode;

    public int diggCount = -1;
    public int buryCount = -1;
    public int userDigg = -1;
    public int userBury = -1;

    public final WeakReference<CommentItem> commentRef;


    /**
     * Package-private, so only code in this package (CommentActionThread here) creates instances.
     * The action and comment id are fixed at construction.
     */
    CommentActionData(String action, long commentId, WeakReference<CommentItem> comment) {
        this.action = action;
        this.commentId = commentId;
        this.commentRef = comment;
    }
}

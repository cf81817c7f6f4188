/*
 * Handles messages delivered through a WeakHandler for CommentDetailPresenter. It considers only
 * what code 1009 with a CommentItem payload, and only while the presenter holds a comment that has
 * a group. The item and the comment's RepostItem are then read into locals, and nothing further
 * happens in this method.
 */
package com.ss.android.comment.detail;

import android.os.Message;

import com.bytedance.article.common.model.item.RepostItem;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.comment.model.CommentItem;

class CommentMessageHandler implements WeakHandler.HandlerCallback{

    final CommentDetailPresenter owner;
    CommentMessageHandler(CommentDetailPresenter owner){
        this.owner = owner;
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, quickRedirect, false, 17636, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, quickRedirect, false, 17636, new Class[]{Message.class}, Void.TYPE);
        } else if (msg.what == 1009 && msg.obj instanceof CommentItem) {
            if (owner.comment != null && owner.comment.group != null) {
                CommentItem item = (CommentItem) msg.obj;
                RepostItem repostItem = owner.comment.group;
            }
        }
    }
    public static ChangeQuickRedirect quickRedirect;
}

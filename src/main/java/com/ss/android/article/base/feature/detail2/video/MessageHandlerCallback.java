/*
 * Handler callback tied to a comment update listener and a feed cell. It only responds to message
 * 1009 carrying a CommentItem, and only when the cell and its group are non-null.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.os.Message;

import com.bytedance.article.common.model.item.RepostItem;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.article.base.feature.update.feed.FeedCell;

public class MessageHandlerCallback implements WeakHandler.HandlerCallback {
    final VideoDetailFragment.CommentUpdateListener parentHolder;
    final FeedCell updateModel;

    MessageHandlerCallback(VideoDetailFragment.CommentUpdateListener parentHolder, FeedCell updateModel) {
        this.parentHolder = parentHolder;
        this.updateModel = updateModel;
    }

    @Override
    public void handleMsg(Message msg) {
        // Any other message code, or a payload of a different type, is ignored.
        if (msg.what == 1009 && msg.obj instanceof CommentItem) {
            // These null checks come before the group field is read.
            if (updateModel != null && updateModel.group != null) {
                // the comment and repost are read but not used further
                CommentItem item = (CommentItem) msg.obj;
                RepostItem repostItem = updateModel.group;

            }
        }
    }
}

/*
 * Listens for comment extra-info change events and copies new reply and digg counts into every
 * adapter comment with the matching id. It then rebinds any visible list rows showing that comment
 * so the screen updates immediately. The expected arguments are the event key, the comment id as
 * Long, the reply count as Integer, the digg count as Integer and the digged flag as Boolean, in
 * that order.
 */
package com.ss.android.article.base.feature.detail2.comment;

import android.view.View;
import android.widget.ListView;

import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventBus;
import com.ss.android.newmedia.BaseAppData;

public class CommentUpdateCallback implements Callback {
    final CommentAdapter owner;

    CommentUpdateCallback(CommentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Object onCallback(Object... params) {
        // Fewer than five arguments cannot carry the full update, so the event is ignored.
        if (params == null || params.length < 5) return null;
        EventBus.PrefKey what = (EventBus.PrefKey) params[0];
        if (BaseAppData.commentExtraInfoChanged.equals(what)) {
            long groupId = (Long) params[1];
            int replyCount = (Integer) params[2];
            int diggCount = (Integer) params[3];
            boolean digged = (Boolean) params[4];
            for (CommentItem item : owner.commentList) {
                if (item == null || item.comment == null) continue;
                if (item.comment.id == groupId) {
                    // A negative count means "unchanged". For example, a digg count of -1 with a
                    // reply count of 3 updates only the reply count. The digged flag is written
                    // only together with a digg count.
                    if (diggCount >= 0) {
                        item.comment.diggCount = diggCount;
                        item.comment.userDigg = digged;
                    }
                    if (replyCount >= 0) {
                        item.comment.replyCount = replyCount;
                    }
                }
            }
            // The list is held weakly, so it may already be gone. In that case only the model is
            // updated.
            ListView listView = null;
            if (owner.listView != null) {
                listView = owner.listView.get();
            }
            if (listView == null) return null;
            // Only rows currently attached to the list are visited. The loop does not stop at the
            // first match, so every visible row for that id is rebound.
            int childCount = listView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = listView.getChildAt(i);
                Object tag = child.getTag();
                if (tag instanceof BaseCommentItem) {
                    BaseCommentItem bt = (BaseCommentItem) tag;
                    if (bt.item.comment.id == groupId) {
                        owner.bindHolder(bt, bt.item);
                    }
                }
            }
        }
        return null;
    }
}

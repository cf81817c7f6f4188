/*
 * Sends clicks on a comment row's parts to the holder's callback, using a distinct action code per
 * view. Codes are avatar 1, title 7, reply 3, row 5, share 4 and delete 9. A digg click is handled
 * locally by the holder instead.
 */
package com.ss.android.article.base.feature.detail2.comment;

import android.view.View;

import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.common.event.EventLogger2;

public class ItemClickListener extends AccountEditClickListener {
    final CommentItemHolder holder;

    ItemClickListener(CommentItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void doClick(View v) {
        // This early return also stops the digg toggle, so without a callback no click on the row
        // has any effect.
        if (null == holder.callback) return;
        if (v == holder.avatarView) {
            long uid = holder.item.comment.userId;
            holder.callback.onCallback(1, v, holder);
        } else if (v == holder.titleView) {
            long uid = holder.item.comment.userId;
            holder.callback.onCallback(7, v, holder);
        } else if (v == holder.diggLayout) {
            holder.toggleDigg();
        } else if (v == holder.replyView) {
            long groupId = holder.item.comment.id;
            // The reply click is logged before it is forwarded.
            EventLogger2.onEvent(holder.context, "comment", "click_reply");
            holder.callback.onCallback(3, v, holder);
        } else if(v == holder.rootView){
            holder.callback.onCallback(5, v, holder);
        } else if (v == holder.shareView) {
            holder.callback.onCallback(4, v, holder);
        } else if (v == holder.deleteView) {
            holder.callback.onCallback(9, v, holder);
        }
    }
}

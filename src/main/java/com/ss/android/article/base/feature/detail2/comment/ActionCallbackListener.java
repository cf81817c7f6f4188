/*
 * Forwards a click to the holder's callback as action code 10 with the clicked view and the
 * holder, and does nothing while no callback is set.
 */
package com.ss.android.article.base.feature.detail2.comment;

import android.view.View;

public class ActionCallbackListener implements View.OnClickListener {
    final CommentItemHolder holder;

    ActionCallbackListener(CommentItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (null != holder.callback) {
            holder.callback.onCallback(10, v, holder);
        }
    }
}

/*
 * Forwards a click to the holder's callback as action code 11 with the view and the holder, and
 * does nothing while no callback is set.
 */
package com.ss.android.article.base.feature.detail2.comment;

import android.view.View;

public class SecondaryActionListener implements View.OnClickListener{
    final CommentItemHolder holder;

    SecondaryActionListener(CommentItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (null != holder.callback) holder.callback.onCallback(11, v, holder);
    }

}

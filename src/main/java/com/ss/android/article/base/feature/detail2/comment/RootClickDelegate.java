/*
 * Makes a click on another view behave as a tap on the whole row by triggering the root view's own
 * click handling. It does nothing while the holder has no root view.
 */
package com.ss.android.article.base.feature.detail2.comment;

import android.view.View;

/**
 * Forwards the click to the item's root view.
 */
public class RootClickDelegate implements View.OnClickListener {
    final CommentItemHolder holder;

    RootClickDelegate(CommentItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (null != holder.rootView) holder.rootView.performClick();
    }
}

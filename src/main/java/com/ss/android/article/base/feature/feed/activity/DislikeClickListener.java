package com.ss.android.article.base.feature.feed.activity;

import android.view.View;

/**
 * The click on the dislike icon of an info row, passed on to the row's dislike listener.
 */
public class DislikeClickListener implements View.OnClickListener {
    final InfoLayout layout;
    final View.OnClickListener listener;

    DislikeClickListener(InfoLayout layout, View.OnClickListener listener) {
        this.layout = layout;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }
}

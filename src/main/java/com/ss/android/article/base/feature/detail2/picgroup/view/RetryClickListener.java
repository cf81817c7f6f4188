package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.view.View;

/** A tap on a retry view loads the current page's picture again (a toast when offline). */
public class RetryClickListener implements View.OnClickListener {
    final PictureDetailLayout layout;

    RetryClickListener(PictureDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.reloadImage(v);
    }
}

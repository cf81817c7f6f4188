package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.view.View;

/** A tap on a picture shows or hides its caption and the bars. */
public class PictureClickListener implements View.OnClickListener {
    final PictureDetailLayout layout;

    PictureClickListener(PictureDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.toggleContent();
    }
}

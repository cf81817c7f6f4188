package com.ss.android.article.base.feature.detail2.callbacks;

import android.view.MotionEvent;
import android.view.View;

// Passes touch events of the detail page to the share helper
public class DetailTouchListener implements View.OnTouchListener {

    final NewArticleDetailFragment fragment;
    DetailTouchListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.getShareHelper().onTouchEvent(event);
        // Returning false leaves the event unconsumed, so the view still handles the touch itself.
        return false;
    }
}

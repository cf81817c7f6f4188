package com.ss.android.newmedia.browser;

import android.view.MotionEvent;
import android.view.View;

/** Each touch on the page goes to the fragment's tap tracker: an ad page may jump out only right after a tap. */
class BrowserTouchListener implements View.OnTouchListener {
    final BrowserFragment fragment;

    BrowserTouchListener(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.getDownloadHelper().onTouchEvent(event);
        return false;
    }
}

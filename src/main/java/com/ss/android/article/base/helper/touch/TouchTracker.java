/*
 * Source of the last tap time, kept up to date from the touch events it receives.
 */
package com.ss.android.article.base.helper.touch;

import android.view.MotionEvent;

public interface TouchTracker {
    void onTouchEvent(MotionEvent motionEvent);

    long getLastTouchTime();
}

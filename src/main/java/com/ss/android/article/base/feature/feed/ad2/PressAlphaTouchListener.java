/*
 * Gives a pressed view visual feedback by dimming it to 60% alpha on touch down and restoring full
 * alpha on release or cancel.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.compat.view.ViewAlphaHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PressAlphaTouchListener implements View.OnTouchListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoFeedCell holder;

    PressAlphaTouchListener(VideoFeedCell holder) {
        this.holder = holder;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, 12507, new Class[]{View.class, MotionEvent.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, 12507, new Class[]{View.class, MotionEvent.class}, boolean.class);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ViewAlphaHelper applies the alpha; other actions, such as moves, leave it
                // unchanged.
                ViewAlphaHelper.setAlpha(v, 0.6f);
                break;

            case MotionEvent.ACTION_UP:
            // Cancel is handled as well, so a touch taken over by a scrolling parent does not
            // leave the view dimmed.
            case MotionEvent.ACTION_CANCEL:
                ViewAlphaHelper.setAlpha(v, 1.0f);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's click listener still fires.
        return false;
    }
}

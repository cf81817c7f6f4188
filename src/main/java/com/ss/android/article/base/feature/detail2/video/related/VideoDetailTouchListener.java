/*
 * Gives press feedback by dimming the touched view to 0.6 alpha on press and restoring full alpha
 * on release or cancel.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoDetailTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoContentHolder host;

    VideoDetailTouchListener(VideoContentHolder host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When PatchProxy reports a replacement, its boolean result is returned instead.
        if (PatchProxy.isSupport(new Object[] { v, event }, this, changeQuickRedirect, false, 11344, new Class[] { View.class, MotionEvent.class }, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[] { v, event }, this, changeQuickRedirect, false, 11344, new Class[] { View.class, MotionEvent.class }, boolean.class);
        }
        // False in the unpatched path, so the view still gets the event and its own click handling
        // runs.
        boolean processed = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            // Cancel is included so a press taken over by a scroll does not leave the view dimmed.
            case MotionEvent.ACTION_CANCEL:
                com.compat.view.ViewAlphaHelper.setAlpha(v, 1.0f);
                break;
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN falls into default, which only breaks; other actions such as MOVE
                // leave alpha as it is.
                com.compat.view.ViewAlphaHelper.setAlpha(v, 0.6f);
            default:
                break;
        }
        return processed;
    }
}

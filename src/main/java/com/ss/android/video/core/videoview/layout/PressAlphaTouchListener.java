/*
 * Gives touched views press feedback by setting their alpha to 0.6 on ACTION_DOWN and back to 1.0
 * on ACTION_UP or ACTION_CANCEL, without consuming the touch.
 */
package com.ss.android.video.core.videoview.layout;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PressAlphaTouchListener implements View.OnTouchListener {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewMediaViewLayout owner;

    PressAlphaTouchListener(NewMediaViewLayout owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Never set to true, so onTouch returns false and the view's own touch handling, including
        // its click listeners, still runs.
        boolean result = false;
        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, 28892, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, 28892, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Dim the view while pressed, restore it on release or cancel
        switch (event.getAction()) {
            // 0, 1 and 3 are MotionEvent.ACTION_DOWN, ACTION_UP and ACTION_CANCEL; a move or any
            // other action leaves the alpha unchanged.
            case 0:
                com.compat.view.ViewAlphaHelper.setAlpha(v, 0.6f);
                break;
            case 1:
            case 3:
                com.compat.view.ViewAlphaHelper.setAlpha(v, 1.0f);
                break;
        }
        return result;
    }
}

/*
 * Forwards touches on the overlay's content view to VideoOverlay.onTouchEvent, whose result
 * decides whether the touch is consumed. The base implementation returns false, so touches pass
 * through unless a subclass overrides it.
 */
package com.ss.android.article.base.feature.video.surface;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OverlayTouchListener implements View.OnTouchListener {

    public static ChangeQuickRedirect patchRedirect;
    final VideoOverlay owner;

    OverlayTouchListener(VideoOverlay owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent e) {
        if(PatchProxy.isSupport(new Object[]{view, e}, this, patchRedirect, false, 15125, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, e}, this, patchRedirect, false, 15125, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }else{
            return owner.onTouchEvent(e);
        }
    }

}

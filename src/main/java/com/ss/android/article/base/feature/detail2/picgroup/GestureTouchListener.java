/*
 * Feeds every touch on its view to the host's helper from getHelper, then returns false so the
 * event still reaches the view's own handling.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Touch listener for gesture; passes events on without consuming them.
 */
public class GestureTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeRedirect;
    final PicGroupDetailFragment pageHost;

    GestureTouchListener(final PicGroupDetailFragment host) {
        pageHost = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeRedirect, false, 9854, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeRedirect, false, 9854, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        } else {
            pageHost.getHelper().onTouchEvent(event);
            // Returning true here would keep the view's own onTouchEvent from running for this
            // event.
            return false;
        }
    }
}

/*
 * Records when and where a touch on the splash layout starts and ends. It writes the time and the
 * position, truncated to int, into fields of SplashActivity. It only observes the event and never
 * reports it as handled.
 */
package com.ss.android.article.weather.activity;

import android.view.MotionEvent;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.view.SsRelativeLayout;

public class SplashTouchListener implements SsRelativeLayout.OnDispatchTouchListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final SplashActivity activity;

    SplashTouchListener(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public boolean onDispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect,
                false, 17389, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (boolean)PatchProxy.accessDispatch(new Object[]{ev}, this,
                    changeQuickRedirect, false, 17389, new Class[]{MotionEvent.class}, Boolean.TYPE);
        }

        Logger.debug("SplashActivity", "dispatchTouchEvent() called with: ev = ["
                + ev + "]");

        // ACTION_CANCEL is treated like ACTION_UP, so an interrupted gesture still records an end
        // time and position. Other actions, such as moves, are ignored.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN :
                activity.downTime = System.currentTimeMillis();
                activity.downX = (int) ev.getX();
                activity.downY = (int) ev.getY();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activity.upTime = System.currentTimeMillis();
                activity.upX = (int) ev.getX();
                activity.upY = (int) ev.getY();
                break;
            default:
                break;
        }
        // Always returns false, so the listener reports the event as not handled.
        return false;
    }
}

/*
 * Forwards each touch on the view to the touch helper of the fragment's motion layout and returns
 * whether the helper consumed it, unless a PatchProxy patch answers instead.
 */
package com.ss.android.weather.feed.main;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WeatherTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeRedirect;
    final WeatherFragment mFragment;

    WeatherTouchListener(WeatherFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Under View.OnTouchListener, a true result means the view's own onTouchEvent is skipped
        // for that event.
        return PatchProxy.isSupport(new Object[]{v, event}, this, changeRedirect, false, 30222, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeRedirect, false, 30222, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue() : mFragment.motionLayout.touchHelper.handleTouchEvent(event);
    }
}

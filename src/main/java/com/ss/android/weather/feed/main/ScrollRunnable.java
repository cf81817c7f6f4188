/*
 * Runnable that calls scrollByFling on the fragment's motion layout touch helper with the fixed
 * argument 5000. It reads fragment.motionLayout when it runs, not when it is built, so the layout
 * must exist by the time the runnable executes.
 */
package com.ss.android.weather.feed.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScrollRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    final WeatherFragment fragment;

    ScrollRunnable(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30246, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30246, new Class[0], Void.TYPE);
        } else {
            fragment.motionLayout.touchHelper.scrollByFling(5000.0F);
        }

    }


}

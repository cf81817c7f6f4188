/*
 * Calls the fragment's deferredInit when run, so whoever posts this runnable decides when that
 * setup happens; an installed PatchProxy patch replaces the call.
 */
package com.ss.android.weather.feed.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeferredInitRunnable implements Runnable {
    public static ChangeQuickRedirect changeRedirect;
    final WeatherFragment mFragment;

    DeferredInitRunnable(WeatherFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 30221, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 30221, new Class[0], Void.TYPE);
        } else {
            // No null check on the fragment, since the constructor always receives one from the
            // fragment itself.
            mFragment.deferredInit();
        }
    }
}

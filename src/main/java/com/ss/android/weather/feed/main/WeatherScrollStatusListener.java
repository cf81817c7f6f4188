/*
 * Resets the scroll controller's originMovement when CalendarScrollContext reports a new scroll
 * state. State 1 sets it to 0, state 2 sets it to the current header offset, and any other state
 * leaves it unchanged.
 */
package com.ss.android.weather.feed.main;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WeatherScrollStatusListener implements CalendarScrollContext.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeatherScrollController scrollController;

    WeatherScrollStatusListener(WeatherScrollController scrollController) {
        this.scrollController = scrollController;
    }

    @Override
    public void onScrollChanged(int state) {
        if (PatchProxy.isSupport(new Object[] {Integer.valueOf(state)}, this, changeQuickRedirect,
                false, 30232, new Class[] {Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {Integer.valueOf(state)}, this,
                    changeQuickRedirect, false, 30232, new Class[] {Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only states 1 and 2 are handled; any other value falls through with no change.
        switch (state) {
            case 1:
                this.scrollController.originMovement = 0;
                break;
            case 2:
                this.scrollController.originMovement =
                        CalendarScrollContext.getInstance().computeHeaderOffset();
                break;
        }
        // The resulting value is logged at error level for every state, including the unhandled
        // ones.
        Log.e("WeatherFragment", "onChangeStatus: mOriginMovement = "
                + this.scrollController.originMovement);
    }
}

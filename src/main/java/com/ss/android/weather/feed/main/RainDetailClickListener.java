/*
 * Opens the short-rain detail screen for the card's city with the source "homepage_button", then
 * logs shortrain_button_click with the same position value. The activity is started before the
 * event is built, so if starting throws, no event is logged.
 */
package com.ss.android.weather.feed.main;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.common.event.EventLogger;
import com.ss.android.weather.activity.RainDetailActivity;

public class RainDetailClickListener extends AccountEditClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final WeatherPageView holder;

    RainDetailClickListener(WeatherPageView holder) {
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 30272, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 30272, new Class[]{View.class}, Void.TYPE);
            return;
        }
        RainDetailActivity.start(holder.getContext(), holder.pickCityInfo, "homepage_button");
        Bundle argument = new Bundle();
        // Same string that was passed to the activity, so the screen and the event report one
        // origin.
        argument.putString("shortrain_button_position", "homepage_button");
        EventLogger.logEvent("shortrain_button_click", argument);
    }
}
